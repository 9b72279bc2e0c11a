/*
 * Loads configuration settings, optionally for one driver. enviar stores the ConfiguracaoObj
 * request, prepareToSend adds taxista_id only when it is non-empty, and prepareToReceive swaps in
 * the Gson-parsed reply. A progress message is defined, yet the progress display is switched off
 * in the constructor.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ConfiguracaoObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConfiguracaoTaxistaService extends CoreCommOkHttp {
    private static final String URL = "configuracao";
    private static final String TAXISTA_ID = "taxista_id";

    private ConfiguracaoObj objeto;

    public ConfiguracaoTaxistaService(Context ctx, ICallback caller) {
        super(ctx, caller, URL, true);
        setShowProgress(false);
    }

    @Override
    protected String getProgressMessage() {
        return ctx.getResources().getString(R.string.carregandoConfiguracoes);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        objeto = gson.fromJson(json, ConfiguracaoObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Util.ehVazio filters out an absent driver id, so an empty id yields an empty parameter
        // map. The value is put into the map directly rather than through addParam.
        if (!Util.ehVazio(objeto.getTaxista_id())) {
            params.put(TAXISTA_ID, objeto.getTaxista_id());
        }
        return params;
    }

    public boolean enviar(DefaultObj objeto) {
        this.objeto = (ConfiguracaoObj)objeto;
        return super.enviar();
    }
}
