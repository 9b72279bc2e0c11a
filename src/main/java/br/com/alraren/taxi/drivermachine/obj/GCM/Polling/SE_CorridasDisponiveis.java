/*
 * Polls the rides offered to the driver. Each successful reply is stored through
 * CorridasDisponiveisService.setCorridasDisponiveis and then handed to every ISolicitacaoReceiver
 * through MessageController, which delivers it on the main thread.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM.Polling;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.GCM.ISolicitacaoReceiver;
import br.com.alraren.taxi.drivermachine.obj.GCM.MessageController;
import br.com.alraren.taxi.drivermachine.obj.json.CorridasDisponiveisObj;
import br.com.alraren.taxi.drivermachine.servico.CorridasDisponiveisService;

/**
 * Polls the rides offered to the driver; each reply is kept and handed to the ride receivers.
 */
public class SE_CorridasDisponiveis extends ServiceExecutor {

    private static final int TIME_WAITING_UNTIL_NEXT_POLLING = 10 * 1000; //em milissegundos

    public SE_CorridasDisponiveis(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        super.execute();
        if (!isOkToExecute()) return;

        CorridasDisponiveisObj corridasDisponiveisObj = new CorridasDisponiveisObj();
        // user_id carries the token from confObj, and taxista_id carries the driver id from
        // taxiSetupObj.
        corridasDisponiveisObj.setUser_id(confObj.getToken());
        corridasDisponiveisObj.setTaxista_id(taxiSetupObj.getTaxistaID());
        CorridasDisponiveisService service = new CorridasDisponiveisService(context, (mensagem, retorno) -> {
            // A null or failed reply is dropped, so the stored list stays as it was. The list is
            // stored before the receivers are told, so a receiver that reads it sees the new list.
            if (retorno != null && ((CorridasDisponiveisObj) retorno).isSuccess()) {
                CorridasDisponiveisService.setCorridasDisponiveis((CorridasDisponiveisObj) retorno);
                MessageController.getInstance(context).notificarReceivers(ISolicitacaoReceiver.class, retorno);
            }
        });
        service.enviar(corridasDisponiveisObj);
    }

    @Override
    public int getTimeWaitingNextPolling() {
        return TIME_WAITING_UNTIL_NEXT_POLLING;
    }
}
