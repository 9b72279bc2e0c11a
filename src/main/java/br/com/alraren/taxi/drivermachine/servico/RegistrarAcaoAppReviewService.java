/*
 * Records the driver's response to an app-review prompt at "avaliacao/registrarAcao". It passes
 * false as the base's last constructor flag, where most services here pass true. enviar stores the
 * caller's object. prepareToSend sends its driver id and action. The parsed reply replaces the
 * stored object.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.RegistrarAcaoAppReviewObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RegistrarAcaoAppReviewService extends CoreCommOkHttp {

    private static final String URL = "avaliacao/registrarAcao";
    private static final String TAXISTA_ID = "taxista_id";
    private static final String ACAO = "acao";

    private RegistrarAcaoAppReviewObj objeto;

    /**
     * Three action names are declared here. The value actually sent as acao is whatever getAcao
     * returns on the request object.
     */
    public enum ACOES {
        PERGUNTAR,
        FECHAR,
        AVALIAR
    }

    public RegistrarAcaoAppReviewService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, false);
        super.setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        objeto = gson.fromJson(json, RegistrarAcaoAppReviewObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, TAXISTA_ID, objeto.getTaxista_id());
        // The action is passed through as held on the object, with no check against the enum
        // above.
        addParam(params, ACAO, objeto.getAcao());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj defaultObj) {
        objeto = (RegistrarAcaoAppReviewObj) defaultObj;
        return super.enviar();
    }
}
