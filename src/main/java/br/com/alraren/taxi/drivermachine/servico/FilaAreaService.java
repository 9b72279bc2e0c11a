/*
 * Asks the server for the drivers queued in one area and returns the reply as a ListaFilaAreaObj.
 * The caller passes a ListaFilaAreaObj to enviar(DefaultObj), which keeps it so that prepareToSend
 * can read its area id. The request goes as a GET with a progress dialog, and the parsed reply
 * then replaces the kept object.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ListaFilaAreaObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

/**
 * Lists the drivers in an area's queue, in their order.
 */
public class FilaAreaService extends CoreCommOkHttp {
    private static final String URL = "taxista/filaArea";
    private static final String ID = "area_id";

    /**
     * Holds the request object from enviar(DefaultObj) until the request is built, then the parsed
     * reply; the request is built once, so retries never read this again.
     */
    private ListaFilaAreaObj objeto;

    public FilaAreaService(Context ctx, ICallback caller) {
        super(ctx, caller, URL, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        objeto = new Gson().fromJson(json, ListaFilaAreaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();
        // A null area id is left out by addParam, so the query then goes without area_id.
        addParam(params, ID, objeto.getArea_id());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj objeto) {
        // Must be set before super.enviar(), because montarRequest calls prepareToSend inside it.
        this.objeto = (ListaFilaAreaObj) objeto;
        return super.enviar();
    }
}
