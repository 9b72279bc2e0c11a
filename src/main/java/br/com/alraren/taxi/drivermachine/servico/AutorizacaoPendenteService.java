/*
 * Asks the server for a ride that is pending authorization for the given driver. The request goes
 * out from objeto as an AutorizacaoPendenteObj. The reply is parsed into a separate
 * DetalhesCorridaClienteObj field, so the request stays available after the response arrives.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.AutorizacaoPendenteObj;
import br.com.alraren.taxi.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AutorizacaoPendenteService extends CoreCommOkHttp {
    private static final String URL = "solicitacao/pendenteAutorizacao";

    private static final String USER_ID = "user_id";
    private static final String TAXISTA_ID = "taxista_id";

    private AutorizacaoPendenteObj objeto;
    /**
     * Holds the last parsed reply; inside enviar, the parameter with the same name shadows it.
     */
    private DetalhesCorridaClienteObj obj;

    public AutorizacaoPendenteService(Context context, ICallback ic) {
        super(context, ic, URL, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String mensagem) {
        final Gson gson = new Gson();
        obj = gson.fromJson(mensagem, DetalhesCorridaClienteObj.class);
        return obj;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, TAXISTA_ID, objeto.getTaxista_id());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        // Only the request field is set here; the reply field keeps its old value until
        // prepareToReceive runs.
        objeto = (AutorizacaoPendenteObj) obj;

        return super.enviar();
    }
}
