/*
 * Sends the driver's id and the ride request's id to the server as a POST form (get = false) and
 * parses the answer as a RejeitarCorridaObj. No progress dialog is shown. With forceRetry set, a
 * transport failure or a 5xx reply is tried again by CoreCommOkHttp, up to three attempts one
 * second apart, before the failure reaches the callback.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.RejeitarCorridaObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server that the driver rejected an offered ride, or let its time run out.
 */
public class RejeitarCorridaService extends CoreCommOkHttp {
    private static final String URL = "solicitacao/rejeitar";
    private static final String TAXI_ID = "taxista_id";
    private static final String SOLICITACAO_ID = "id";

    private RejeitarCorridaObj objeto;

    public RejeitarCorridaService(Context context, ICallback ic) {
        super(context, ic, URL, false);
        // A 4xx reply is not retried even with this on; only failures that CoreCommOkHttp.falhar
        // counts as transient are retried.
        setForceRetry(true);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(String mensagem) {
        objeto = new Gson().fromJson(mensagem, RejeitarCorridaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        addParam(params, TAXI_ID, objeto.getTaxista_id());
        // The ride is sent under the key "id", not under a name of its own; a null value drops
        // that field.
        addParam(params, SOLICITACAO_ID, objeto.getId());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        // Kept before super.enviar() builds the form from it.
        objeto = (RejeitarCorridaObj) obj;
        return super.enviar();
    }
}
