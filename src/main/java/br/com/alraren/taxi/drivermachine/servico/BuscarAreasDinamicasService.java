/*
 * Requests the dynamic-pricing areas near a driver's position. enviar stores the caller's request
 * object in objeto and starts the inherited send. prepareToSend reads the user, driver and
 * coordinate fields from that object, and prepareToReceive replaces objeto with the Gson-parsed
 * reply. Because one field carries both the request and the reply, enviar has to run before
 * prepareToSend reads it.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.AreasDinamicasObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serviço para buscar áreas dinâmicas próximas do taxista
 */
public class BuscarAreasDinamicasService extends CoreCommOkHttp {
    private static final String URL = "dinamica/areasProximasFatores";
    private static final String USER_ID = "user_id";
    private static final String TAXISTA = "taxista_id";
    private static final String LATITUDE = "lat";
    private static final String LONGITUDE = "lng";

    /**
     * Holds the request set by enviar until a reply is parsed, then holds the parsed
     * AreasDinamicasObj; it is null before the first enviar.
     */
    private AreasDinamicasObj objeto;

    public BuscarAreasDinamicasService(Context ctx, ICallback caller) {
        super(ctx, caller, URL, true);
        setShowProgress(true);
        // A progress indicator is requested, while the error-message flag is turned off for this
        // request.
        setShowErrorMessage(false);
    }

    @Override
    protected String getProgressMessage() {
        return ctx.getResources().getString(R.string.carregandoDados);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        objeto = gson.fromJson(json, AreasDinamicasObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, TAXISTA, objeto.getTaxista_id());
        addParam(params, LATITUDE, objeto.getLatitude());
        addParam(params, LONGITUDE, objeto.getLongitude());
        return params;
    }

    public boolean enviar(DefaultObj objeto) {
        // The cast throws ClassCastException if any other DefaultObj subtype is passed in.
        this.objeto = (AreasDinamicasObj)objeto;
        return super.enviar();
    }
}
