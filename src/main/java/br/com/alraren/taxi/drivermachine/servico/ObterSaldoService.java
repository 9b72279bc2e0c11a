/*
 * Shared balance request, with the endpoint path passed in by subclasses such as the credits and
 * earnings services. enviar stores the caller's SaldoObj. prepareToSend sends the user id, the
 * driver id and the period's getSigla code. prepareToReceive parses the reply into a new SaldoObj
 * and copies the request's period onto it.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.SaldoObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.PeriodoView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObterSaldoService extends CoreCommOkHttp {

    private static final String USER_ID = "user_id";
    private static final String TAXISTA_ID = "taxista_id";
    private static final String PERIODO = "periodo";

    private SaldoObj objeto;

    /**
     * The url comes from the subclass, so one parsing and parameter scheme serves several
     * endpoints.
     */
    public ObterSaldoService(Context ctx, String url, ICallback callback) {
        super(ctx, callback, url, true);
        super.setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        // The PeriodoView.FiltroPeriodo is kept before objeto is replaced. This needs enviar to
        // have stored a non-null objeto first.
        PeriodoView.FiltroPeriodo filtroPeriodo = objeto.getPeriodo();
        Gson gson = new Gson();
        objeto = gson.fromJson(json, SaldoObj.class);
        // The returned object carries the period that was sent, whatever the reply JSON holds for
        // it.
        objeto.setPeriodo(filtroPeriodo);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {

        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, TAXISTA_ID, objeto.getTaxista_id());
        // A SaldoObj without a period throws NullPointerException here.
        addParam(params, PERIODO, objeto.getPeriodo().getSigla());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj defaultObj) {
        objeto = (SaldoObj) defaultObj;
        return super.enviar();
    }
}
