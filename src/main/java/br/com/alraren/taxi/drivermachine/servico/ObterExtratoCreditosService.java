/*
 * Fetches the driver's credit statement for a period from "taxista/obterExtratoCreditos". enviar
 * stores the caller's ObterExtratoObj. prepareToSend sends the user id, the driver id and the
 * period's getSigla code. prepareToReceive parses the reply into a new ObterExtratoObj and puts
 * the request's period back on it, so the result says which filter produced it.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.enumerator.FiltroPeriodoEnum;
import br.com.alraren.taxi.drivermachine.obj.json.ObterExtratoObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObterExtratoCreditosService extends CoreCommOkHttp {

    private static final String URL = "taxista/obterExtratoCreditos";

    private static final String USER_ID = "user_id";
    private static final String TAXISTA_ID = "taxista_id";
    private static final String PERIODO = "periodo";

    private ObterExtratoObj objeto;

    public ObterExtratoCreditosService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, true);
        super.setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        // The period must be read before objeto is overwritten, because the parsed reply's own
        // period is discarded. This also needs objeto to be non-null, so enviar must have run
        // first.
        FiltroPeriodoEnum periodo = objeto.getPeriodo();
        Gson gson = new Gson();
        objeto = gson.fromJson(json, ObterExtratoObj.class);
        // setPeriodo overrides whatever period the JSON produced with the one that was sent.
        objeto.setPeriodo(periodo);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {

        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, TAXISTA_ID, objeto.getTaxista_id());
        // A null period throws NullPointerException while the parameters are being built.
        addParam(params, PERIODO, objeto.getPeriodo().getSigla());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj defaultObj) {
        objeto = (ObterExtratoObj) defaultObj;
        return super.enviar();
    }
}
