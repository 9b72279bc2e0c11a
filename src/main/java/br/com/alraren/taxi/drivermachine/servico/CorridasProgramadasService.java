/*
 * Fetches the driver's scheduled rides. enviar keeps the CorridasProgramadasObj request,
 * prepareToSend sends its user and driver ids, and prepareToReceive parses the JSON reply with
 * Gson into the same field without further processing. enviar must come first because
 * prepareToSend dereferences objeto.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.CorridasProgramadasObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CorridasProgramadasService extends CoreCommOkHttp {
    private static final String URL_DETALHES = "solicitacao20/listaProgramadas";
    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";

    private CorridasProgramadasObj objeto;

    public CorridasProgramadasService(Context ctx, ICallback caller) {
        super(ctx, caller, URL_DETALHES, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        // No sounds or shared state are touched here, unlike in the pending and available ride
        // services.
        this.objeto = gson.fromJson(json, CorridasProgramadasObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, this.objeto.getUser_id());
        addParam(params, TAXI_ID, this.objeto.getTaxista_id());
        return params;
    }

    public boolean enviar(DefaultObj objeto) {
        this.objeto = (CorridasProgramadasObj)objeto;
        return super.enviar();
    }
}
