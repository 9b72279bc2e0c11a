/*
 * Sends the driver's acceptance of a ride, stamping the request with the current GPS position just
 * before sending. enviar first filters repeats using a static timestamp shared by every instance:
 * an acceptance with state 0 gets through only after five seconds have passed since the last one.
 * The request sits in objeto for prepareToSend, and prepareToReceive replaces it with the parsed
 * reply.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.gps.GPSDataObj;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.AceitarCorridaObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Descrição: Envia ao servidor o aceite de uma corrida, junto com a posição atual do taxista
 */
public class AceitarCorridaService extends CoreCommOkHttp {
    private static final String URL = "solicitacao/aceitar";

    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";
    private static final String SOLICITACAO_ID = "id";
    private static final String LAT = "lat";
    private static final String LNG = "lng";
    private static final String ESTADO = "pos_aceite";
    private static final String VERSAO = "versao";

    /**
     * Debounce window in milliseconds for repeated acceptances.
     */
    private static final long OFFSET = 5000;
    private static long ultimoEstado = 0;
    /**
     * Time of the last acceptance that passed the filter; it is static, so all instances of this
     * service share it.
     */
    private static long momentoAceite = 0;

    private AceitarCorridaObj objeto;

    public AceitarCorridaService(Context context, ICallback ic) {
        super(context, ic, URL, false);
        setForceRetry(true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String mensagem) {
        final Gson gson = new Gson();
        objeto = gson.fromJson(mensagem, AceitarCorridaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, TAXI_ID, objeto.getTaxista_id());
        addParam(params, VERSAO, objeto.getVersao());
        addParam(params, SOLICITACAO_ID, objeto.getId());
        addParam(params, ESTADO, objeto.getEstadoAceite());
        addParam(params, LAT, objeto.getLat());
        addParam(params, LNG, objeto.getLng());

        return params;
    }

    @Override
    public synchronized boolean enviar(DefaultObj obj) {
        // This runs before the repeat check, so it happens even when the send is skipped.
        ManagerUtil.eliminarLoopSom();

        // Example: a call passed at t=1000 and a new call comes at t=4000 with state 0;
        // 1000+5000=6000 > 4000, so it returns true without sending, while a call at t=7000 sends.
        // A non-zero estadoAceite always passes.
        if (momentoAceite + OFFSET > System.currentTimeMillis()
                && ((AceitarCorridaObj) obj).getEstadoAceite() == 0)
            // Não enviar a mesma mensagem seguidamente
            return true;

        // The timestamp is set before sending, so a failed send still starts a new five-second
        // window.
        momentoAceite = System.currentTimeMillis();
        objeto = (AceitarCorridaObj) obj;

        GPSDataObj gpsDataObj = LocationGooglePlayRetriever.getInstance(ctx).getCurrentGPSData();

        // Coordinates from the location retriever overwrite any the caller put in the object.
        objeto.setLat(gpsDataObj.getLatitude());
        objeto.setLng(gpsDataObj.getLongitude());

        return super.enviar();
    }

}
