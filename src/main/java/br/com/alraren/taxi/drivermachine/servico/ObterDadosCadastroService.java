/*
 * Fetches the driver's registration data from "configuracao/obterDadosCadastro". The base shows
 * progress, and its error message is switched off. enviar stores the request object, and the base
 * request then uses prepareToSend, which adds only the fields that are present. The parsed reply
 * replaces the stored object.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ObterDadosCadastroObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObterDadosCadastroService extends CoreCommOkHttp {

    private static final String URL = "configuracao/obterDadosCadastro";

    private static final String TAXISTA_ID = "taxista_id";
    private static final String LATITUDE = "lat";
    private static final String LONGITUDE = "lng";

    private ObterDadosCadastroObj objeto;

    public ObterDadosCadastroService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, true);
        super.setShowProgress(true);
        // With error messages off, failures reach only the callback and no message is shown for
        // them.
        super.setShowErrorMessage(false);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        objeto = gson.fromJson(json, ObterDadosCadastroObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Coordinates are sent only as a pair. For example, latitude set with longitude null adds
        // neither lat nor lng.
        if (objeto.getLongitude() != null && objeto.getLatitude() != null) {
            addParam(params, LATITUDE, objeto.getLatitude());
            addParam(params, LONGITUDE, objeto.getLongitude());
        }
        // taxista_id is left out when Util.ehVazio reports it empty. With no coordinates either,
        // the request goes out with an empty parameter map.
        if (!Util.ehVazio(objeto.getTaxistaId())) {
            addParam(params, TAXISTA_ID, objeto.getTaxistaId());
        }
        return params;
    }

    @Override
    public boolean enviar(DefaultObj defaultObj) {
        // The cast throws ClassCastException if the argument is any other DefaultObj subtype.
        objeto = (ObterDadosCadastroObj) defaultObj;
        return super.enviar();
    }
}
