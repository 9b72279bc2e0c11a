/*
 * Sends the driver's latest position, read from LocationGooglePlayRetriever, as a TaxiPosicaoObj.
 * The position goes with its accuracy, the speed when one is known, and the fluxo value, and no
 * reply is read.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM.Polling;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.gps.GPSDataObj;
import br.com.alraren.taxi.drivermachine.obj.json.TaxiPosicaoObj;
import br.com.alraren.taxi.drivermachine.servico.TaxiPosicaoService;
import br.com.alraren.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

/**
 * Sends the driver's current position.
 */
public class SE_TaxiPosicao extends ServiceExecutor {

    /**
     * Thirty seconds between sends: 30 * 1000 ms.
     */
    private static final int TIME_WAITING_UNTIL_NEXT_POLLING = 30 * 1000; //em milissegundos

    public SE_TaxiPosicao(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        super.execute();
        GPSDataObj gps = LocationGooglePlayRetriever.getInstance(context).getCurrentGPSData();
        // Without a position there is nothing to send.
        if (!isOkToExecute() || gps == null) return;

        TaxiPosicaoObj taxiPosicaoObj = new TaxiPosicaoObj();
        taxiPosicaoObj.setUser_id(confObj.getToken());
        taxiPosicaoObj.setTaxista_id(taxiSetupObj.getTaxistaID());
        taxiPosicaoObj.setLatitude(gps.getLatitude());
        taxiPosicaoObj.setLongitude(gps.getLongitude());
        taxiPosicaoObj.setAcuracia(gps.getAcuracia());
        // Speed is set only when the GPS data has one; otherwise the request keeps its default.
        if (gps.hasVelocidade()) taxiPosicaoObj.setVelocidade(gps.getVelocidade());
        taxiPosicaoObj.setFluxo(gps.getFluxo());
        // With a null callback the reply is not read.
        new TaxiPosicaoService(context, null).enviar(taxiPosicaoObj);
    }

    @Override
    public int getTimeWaitingNextPolling() {
        return TIME_WAITING_UNTIL_NEXT_POLLING;
    }
}
