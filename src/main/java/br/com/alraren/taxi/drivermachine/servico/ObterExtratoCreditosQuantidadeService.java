/*
 * Requests a slice of the driver's credit statement from "taxista/obterExtratoCreditosQuantidade".
 * The caller's ObterExtratoObj carries the ids, a period filter, a start position and a count, and
 * prepareToSend reads all of them. The parsed reply replaces objeto as is: the period that was
 * sent is not copied onto it, unlike in ObterExtratoCreditosService.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ObterExtratoObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObterExtratoCreditosQuantidadeService extends CoreCommOkHttp {

    private static final String URL = "taxista/obterExtratoCreditosQuantidade";

    private static final String USER_ID = "user_id";
    private static final String TAXISTA_ID = "taxista_id";
    private static final String PERIODO = "periodo";
    private static final String POSICAO_PARTIDA = "posicao_partida";
    private static final String QTD = "qtd";

    private ObterExtratoObj objeto;

    public ObterExtratoCreditosQuantidadeService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, true);
        super.setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        objeto = gson.fromJson(json, ObterExtratoObj.class);
        // The returned object is whatever Gson built from the reply, so its period is only what
        // the JSON supplies.
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, TAXISTA_ID, objeto.getTaxista_id());
        // The period travels as its getSigla code. A request object without a period throws
        // NullPointerException here while the parameters are being built.
        addParam(params, PERIODO, objeto.getPeriodo().getSigla());
        // Start position and count are sent as held on the object, with no bounds check here.
        addParam(params, POSICAO_PARTIDA, objeto.getPosicao_partida());
        addParam(params, QTD, objeto.getQtd());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj defaultObj) {
        // objeto must be set before the base builds the request, because prepareToSend
        // dereferences it.
        objeto = (ObterExtratoObj) defaultObj;
        return super.enviar();
    }
}
