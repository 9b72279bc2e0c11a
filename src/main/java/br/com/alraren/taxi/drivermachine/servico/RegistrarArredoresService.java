/*
 * Registers a ride event at "solicitacao/registroCorrida" that always carries the code
 * ARREDORES_DO_LOCAL. enviar(DefaultObj) fills in the request id and the driver id from stored
 * setup, the FCM token as user_id, and the current GPS fix when there is one. The no-argument
 * enviar starts this with a fresh object. The base passes false as its last constructor flag. The
 * reply is parsed into a new object that keeps the registro value from the request.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.gps.GPSDataObj;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.enumerator.RegistroCorridaEnum;
import br.com.alraren.taxi.drivermachine.obj.json.RegistrarEventoCorridaTaxistaObj;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RegistrarArredoresService extends CoreCommOkHttp {

    private static final String URL = "solicitacao/registroCorrida";

    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";

    private static final String SOLICITACAO_ID = "id";
    private static final String REGISTRO = "registro";
    private static final String LAT = "lat";
    private static final String LNG = "lng";
    private static final String SOLICITACAO_PARADA_ID = "solicitacao_parada_id";
    private static final String TRAJETO_POLYLINE = "trajeto_polyline";

    private RegistrarEventoCorridaTaxistaObj objeto;
    /**
     * Holds the request's registro only while prepareToReceive swaps objeto for the parsed reply.
     */
    private String registro_aux;

    public RegistrarArredoresService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, false);
        super.setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        // registro is saved before the parse replaces objeto, then restored, so the caller sees
        // the request's value on the result.
        registro_aux = objeto.getRegistro();
        objeto = gson.fromJson(json, RegistrarEventoCorridaTaxistaObj.class);
        objeto.setRegistro(registro_aux);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, TAXI_ID, objeto.getTaxista_id());
        // The id field of the object carries the request id, which enviar copied from stored
        // setup.
        addParam(params, SOLICITACAO_ID, objeto.getId());
        // The event code is fixed here. The object's own registro field is never sent.
        addParam(params, REGISTRO, RegistroCorridaEnum.ARREDORES_DO_LOCAL.getData());
        addParam(params, LAT, objeto.getLat());
        addParam(params, LNG, objeto.getLng());
        // The stop id and the route polyline are sent as held on the object. enviar does not set
        // them, so the no-argument enviar sends the new object's defaults.
        addParam(params, SOLICITACAO_PARADA_ID, objeto.getSolicitacaoParadaId());
        addParam(params, TRAJETO_POLYLINE, objeto.getTrajetoPolyline());
        return params;
    }

    @Override
    public boolean enviar() {
        // Overriding the no-argument enviar makes callers go through the setup loading below. That
        // method then calls super.enviar(), which goes to the base implementation and not back
        // into this override, so there is no recursion.
        return enviar(new RegistrarEventoCorridaTaxistaObj());
    }

    @Override
    public boolean enviar(DefaultObj defaultObj) {
        objeto = (RegistrarEventoCorridaTaxistaObj) defaultObj;

        SolicitacaoSetupObj solicitacaoSetup = SolicitacaoSetupObj.carregar(ctx);
        // Stored setup overwrites any request id, user id or driver id that the caller put on the
        // object.
        objeto.setId(solicitacaoSetup.getSolicitacaoID());

        FcmConfigObj fcmConfig = FcmConfigObj.carregar(ctx);
        objeto.setUser_id(fcmConfig.getToken());

        TaxiSetupObj taxiSetup = TaxiSetupObj.carregar(ctx);
        objeto.setTaxista_id(taxiSetup.getTaxistaID());

        GPSDataObj currentGPSData = LocationGooglePlayRetriever.getInstance(ctx).getCurrentGPSData();
        // Without a current GPS fix, lat and lng keep whatever values the passed object already
        // had.
        if (currentGPSData != null) {
            objeto.setLat(currentGPSData.getLatitude());
            objeto.setLng(currentGPSData.getLongitude());
        }

        return super.enviar();
    }
}
