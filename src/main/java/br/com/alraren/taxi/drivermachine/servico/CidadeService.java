/*
 * Fetches the cities of one state. enviar keeps the CidadeObj request, prepareToSend sends only
 * its uf_id, and prepareToReceive replaces that field with the Gson-parsed CidadeObj reply. Since
 * prepareToSend reads objeto, enviar must be called first.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.CidadeObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CidadeService extends CoreCommOkHttp {
    private static final String URL_CIDADE = "cidade";
    private static final String UF_ID = "uf_id";

    private CidadeObj objeto;

    public CidadeService(Context ctx, ICallback caller) {
        super(ctx, caller, URL_CIDADE, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        objeto = gson.fromJson(json, CidadeObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        addParam(params, UF_ID, objeto.getUf_id());
        return params;
    }

    public boolean enviar(DefaultObj objeto) {
        // The same field later receives the parsed reply, so the caller's object is no longer
        // referenced once prepareToReceive has run.
        this.objeto = (CidadeObj)objeto;
        return super.enviar();
    }
}
