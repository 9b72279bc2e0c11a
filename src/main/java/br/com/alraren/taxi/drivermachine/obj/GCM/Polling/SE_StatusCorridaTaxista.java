/*
 * Polls the status of the ride that the driver holds and keeps the held ride in step with it. Each
 * entry of the reply that matches the held ride and has a known status code is handled in one of
 * two ways. An ended ride is cleared and the driver is saved as LIVRE, while any other status is
 * stored on the held ride. Either way the entry then goes to the IStatusChangeReceiver receivers.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM.Polling;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.GCM.IStatusChangeReceiver;
import br.com.alraren.taxi.drivermachine.obj.GCM.MessageController;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.alraren.taxi.drivermachine.obj.json.StatusCorridaTaxistaObj;
import br.com.alraren.taxi.drivermachine.servico.StatusCorridaTaxistaService;
import br.com.alraren.taxi.drivermachine.util.Util;

/**
 * Follows the state of the ride that the driver holds. A ride that ends (finished, cancelled or not
 * served) is let go and the driver is free again; every change is handed to the status receivers.
 */
public class SE_StatusCorridaTaxista extends ServiceExecutor {

    private static final int TIME_WAITING_UNTIL_NEXT_POLLING = 15 * 1000; //em milissegundos

    public SE_StatusCorridaTaxista(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        super.execute();
        // With no held ride there is nothing to ask about, so no request is sent.
        if (!isOkToExecute() || Util.ehVazio(solObj.getSolicitacaoID())) return;

        StatusCorridaTaxistaObj statusObj = new StatusCorridaTaxistaObj(confObj.getToken(), taxiSetupObj.getTaxistaID(),
                solObj.getSolicitacaoID(), null);
        new StatusCorridaTaxistaService(context, (mensagem, retorno) -> {
            StatusCorridaTaxistaObj resposta = (StatusCorridaTaxistaObj) retorno;
            // Any missing part of the reply stops here, with no change.
            if (resposta == null || !resposta.isSuccess() || resposta.getResponse() == null
                    || resposta.getResponse().getSolicitacoes() == null) return;
            for (StatusCorridaTaxistaObj.StatusCorridaJson corrida : resposta.getResponse().getSolicitacoes()) {
                StatusSolicitacaoEnum status = StatusSolicitacaoEnum.fromData(corrida.getStatusSolicitacao_status());
                // Codes for which fromData gives null, and entries for other rides, are skipped
                // and not handed on.
                if (status == null || !corrida.getId().equals(solObj.getSolicitacaoID())) continue;
                // Relies on the enum order, where FINALIZADO, NAO_ATENDIDO and CANCELADO come
                // last. For example, "C" (CANCELADO, ordinal 6) is at least 4 and ends the ride,
                // while "E" (EM_ANDAMENTO, ordinal 3) is stored.
                if (status.ordinal() >= StatusSolicitacaoEnum.FINALIZADO.ordinal()) {
                    solObj.limpar(context);
                    taxiSetupObj.setStatus(StatusTaxiEnum.LIVRE);
                    taxiSetupObj.salvar(context);
                } else {
                    solObj.setSolicitacao(context, corrida.getId(), status);
                }
                // The entry is handed on after the state is saved, so a receiver that reads solObj
                // sees the new state.
                MessageController.getInstance(context).notificarReceivers(IStatusChangeReceiver.class, corrida);
            }
        }).enviar(statusObj);
    }

    @Override
    public int getTimeWaitingNextPolling() {
        return TIME_WAITING_UNTIL_NEXT_POLLING;
    }
}
