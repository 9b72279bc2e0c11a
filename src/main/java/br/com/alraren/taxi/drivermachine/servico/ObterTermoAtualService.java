/*
 * Fetches the current terms from "termos/obterTermos". The base shows progress, and its error
 * message is switched off. enviar stores the request object. prepareToSend adds the driver id only
 * when present and always adds the type. The parsed reply replaces the stored object.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ObterTermoAtualObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObterTermoAtualService extends CoreCommOkHttp {

    private static final String URL = "termos/obterTermos";
    private static final String TAXISTA_ID = "taxista_id";
    private static final String TIPO = "tipo";

    private ObterTermoAtualObj objeto;

    public ObterTermoAtualService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, true);
        super.setShowProgress(true);
        // Errors are reported to the callback only, with no message from the base.
        super.setShowErrorMessage(false);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        objeto = gson.fromJson(json, ObterTermoAtualObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();

        // A missing or empty driver id is simply left out, so the call still works before a driver
        // is known.
        if (!Util.ehVazio(objeto.getTaxista_id())) {
            addParam(params, TAXISTA_ID, objeto.getTaxista_id());
        }
        // tipo is the constant "T" on every request. Nothing on the request object changes it.
        addParam(params, TIPO, "T");
        return params;
    }

    @Override
    public boolean enviar(DefaultObj defaultObj) {
        objeto = (ObterTermoAtualObj) defaultObj;
        return super.enviar();
    }
}
