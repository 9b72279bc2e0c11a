/*
 * After a ride ends, asks the server for the driver's active rides, and only when the given ride
 * is not among them clears the held ride and saves the driver as LIVRE. The request runs from
 * execute after the checks of ServiceExecutor, and getTimeWaitingNextPolling gives the wait before
 * the next run; the held ride (solObj) and the driver setup (taxiSetupObj) come from
 * ServiceExecutor.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM.Polling;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.alraren.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.alraren.taxi.drivermachine.obj.json.ObterCorridaAtivaTaxistaObj;
import br.com.alraren.taxi.drivermachine.servico.ObterCorridaAtivaTaxistaService;

/**
 * After a ride ends, checks with the server that it is no longer active, and then lets it go.
 */
public class SE_CorridaFinalizada extends ServiceExecutor {

    private static final int TIME_WAITING_UNTIL_NEXT_POLLING = 15 * 1000; //em milissegundos

    private final String taxistaID;
    private final String codigoToken;
    private final String solicitacaoID;

    public SE_CorridaFinalizada(Context context, String taxistaID, String codigoToken, String solicitacaoID,
                                String codigoSolicitacao) {
        super(context);
        this.taxistaID = taxistaID;
        this.codigoToken = codigoToken;
        this.solicitacaoID = solicitacaoID;
    }

    @Override
    public void execute() {
        super.execute();
        if (!isOkToExecute()) return;

        // The reply arrives in the callback, and a null or failed reply changes nothing, so the
        // ride is let go only on a positive answer.
        new ObterCorridaAtivaTaxistaService(context, false, (mensagem, retorno) -> {
            ObterCorridaAtivaTaxistaObj resposta = (ObterCorridaAtivaTaxistaObj) retorno;
            if (resposta == null || !resposta.isSuccess()) return;
            if (resposta.getResponse() != null && resposta.getResponse().getSolicitacoes() != null) {
                for (DetalhesCorridaJson corrida : resposta.getResponse().getSolicitacoes()) {
                    // A ride still listed as active has not been closed by the server, so it is
                    // kept.
                    if (corrida.getId().equals(solicitacaoID)) return;
                }
            }
            // By the time the reply arrives the held ride may already be another one, so it is
            // cleared only when it is still this ride. A missing response or an empty list counts
            // as not active.
            if (solicitacaoID.equals(solObj.getSolicitacaoID())) {
                solObj.limpar(context);
                taxiSetupObj.setStatus(StatusTaxiEnum.LIVRE);
                taxiSetupObj.salvar(context);
            }
        }).enviar(new ObterCorridaAtivaTaxistaObj(codigoToken, taxistaID));
    }

    @Override
    public int getTimeWaitingNextPolling() {
        return TIME_WAITING_UNTIL_NEXT_POLLING;
    }
}
