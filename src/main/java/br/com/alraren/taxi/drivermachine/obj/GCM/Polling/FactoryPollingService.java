/*
 * Lazily created single factory that builds the polling ServiceExecutors. Each getter returns a
 * fresh executor bound to the caller's Context, so state kept in executor instance fields does not
 * carry over from one call to the next.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM.Polling;

import android.content.Context;

public class FactoryPollingService {
    private static FactoryPollingService instance;

    private FactoryPollingService() {
    }

    /**
     * Synchronized so that two threads making the first call together cannot each create an
     * instance; every later call returns the same object.
     */
    public static synchronized FactoryPollingService getInstance() {
        if (instance == null) {
            instance = new FactoryPollingService();
        }
        return instance;
    }

    public ServiceExecutor getServiceStatus(Context context) {
        return new SE_AlterarStatusTaxi(context);
    }

    /**
     * The four identifiers are passed to the executor unchanged, and none of them is checked here.
     */
    public ServiceExecutor getServiceCorridaFinalizada(
            Context context, String taxistaID, String codigoToken, String solicitacaoID, String codigoSolicitacao) {

        return new SE_CorridaFinalizada(context, taxistaID, codigoToken, solicitacaoID, codigoSolicitacao);
    }

    public ServiceExecutor getServicePosicao(Context context) {
        return new SE_TaxiPosicao(context);
    }

    public ServiceExecutor getServiceCorridasDisponiveis(Context context) {
        return new SE_CorridasDisponiveis(context);
    }

    public ServiceExecutor getServiceStatusCorrida(Context context) {
        return new SE_StatusCorridaTaxista(context);
    }
}
