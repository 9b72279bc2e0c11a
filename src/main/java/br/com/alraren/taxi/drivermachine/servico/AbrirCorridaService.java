/*
 * Sends a new ride request to the server and turns the JSON reply back into an AbrirCorridaObj.
 * enviar stores the request in objeto before handing off to the base class. prepareToSend reads
 * that field to build the parameter map. prepareToReceive then replaces it with the parsed reply,
 * so objeto holds the request only until a response arrives.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.AbrirCorridaObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Descrição: Classe de envio de dados de abertura de uma nova solicitação de corrida
 */
public class AbrirCorridaService extends CoreCommOkHttp {
    private static final String URL_SOLICITAR_TAXI = "solicitacao20/nova";

    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";
    private static final String SOLICITACAO = "solicitacao";

    private AbrirCorridaObj objeto;

    public AbrirCorridaService(Context context, ICallback ic) {
        super(context, ic, URL_SOLICITAR_TAXI, false);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(String mensagem) {
        final Gson gson = new Gson();
        objeto = gson.fromJson(mensagem, AbrirCorridaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        final Gson gson = new Gson();
        HashMap<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, TAXI_ID, objeto.getTaxista_id());
        // The nested solicitacao object goes out as a single JSON string under one key, while the
        // ids go as separate plain parameters.
        addParam(params, SOLICITACAO, gson.toJson(objeto.getSolicitacao()));
        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        // The cast throws ClassCastException for any other DefaultObj subtype.
        objeto = (AbrirCorridaObj) obj;

        return super.enviar();
    }
}
