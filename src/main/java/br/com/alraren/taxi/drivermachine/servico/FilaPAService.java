/*
 * Asks the server for the drivers at one support point and returns the reply as a ListaFilaPAObj.
 * enviar(DefaultObj) keeps the object, and prepareToSend reads its ponto_apoio_id as the only
 * query field. The request goes as a GET with a progress dialog, and the parsed reply replaces the
 * kept object.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ListaFilaPAObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

/**
 * Lists the drivers at a support point, in their order.
 */
public class FilaPAService extends CoreCommOkHttp {
    private static final String URL = "taxista/filaPontoApoio";
    private static final String ID = "ponto_apoio_id";

    /**
     * The object to send until the request is built, then the parsed reply.
     */
    private ListaFilaPAObj objeto;

    public FilaPAService(Context ctx, ICallback caller) {
        super(ctx, caller, URL, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        objeto = new Gson().fromJson(json, ListaFilaPAObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();
        // A null support-point id is left out by addParam, so the query then has no
        // ponto_apoio_id.
        addParam(params, ID, objeto.getPonto_apoio_id());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj objeto) {
        // Must come before super.enviar(), which builds the request at once from prepareToSend.
        this.objeto = (ListaFilaPAObj) objeto;
        return super.enviar();
    }
}
