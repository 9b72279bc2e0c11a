/*
 * Asks the server for the drivers of one queue and returns the reply as a ListaFilaFilaAreaObj.
 * enviar(DefaultObj) keeps the object whose fila_fila_taxista_id prepareToSend turns into the
 * single query field. The request goes as a GET with a progress dialog, and the parsed reply
 * replaces the kept object.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ListaFilaFilaAreaObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

/**
 * Lists the drivers of a queue, in their order, with who is locked.
 */
public class FilaFilaTaxistaService extends CoreCommOkHttp {
    private static final String URL = "taxista/filaFilaTaxista";
    private static final String ID = "fila_fila_taxista_id";

    /**
     * The object to send until the request is built, then the parsed reply.
     */
    private ListaFilaFilaAreaObj objeto;

    public FilaFilaTaxistaService(Context ctx, ICallback caller) {
        super(ctx, caller, URL, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        objeto = new Gson().fromJson(json, ListaFilaFilaAreaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<>();
        // A null id is left out by addParam, so the request then carries no fila_fila_taxista_id.
        addParam(params, ID, objeto.getFila_fila_taxista_id());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj objeto) {
        // Set before super.enviar(), since that call builds the request from prepareToSend
        // straight away.
        this.objeto = (ListaFilaFilaAreaObj) objeto;
        return super.enviar();
    }
}
