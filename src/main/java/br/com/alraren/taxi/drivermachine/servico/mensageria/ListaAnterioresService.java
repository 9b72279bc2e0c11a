/*
 * Fetches earlier messages of a conversation from mensagem/listaAnteriores, sending taxista_id,
 * conversa_id and primeira through the CoreCommOkHttp base and parsing the reply into a
 * ListaAnterioresObj.
 */
package br.com.alraren.taxi.drivermachine.servico.mensageria;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ListaAnterioresObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ListaAnterioresService extends CoreCommOkHttp {

    private static final String URL = "mensagem/listaAnteriores";
    private static final String TAXI_ID = "taxista_id";
    private static final String CONVERSA_ID = "conversa_id";
    private static final String PRIMEIRA = "primeira";

    /**
     * The same field holds the request set by enviar and then the reply from prepareToReceive.
     * prepareToSend reads it, so it must be set through enviar first.
     */
    private ListaAnterioresObj objeto;

    public ListaAnterioresService(Context mContext, ICallback mInstance){
        super(mContext, mInstance, URL, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        objeto = new Gson().fromJson(json, ListaAnterioresObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {

        Map<String, Object> parametros = new HashMap<>();

        addParam(parametros, TAXI_ID, objeto.getTaxista_id());
        addParam(parametros, CONVERSA_ID, objeto.getConversa_id());
        // primeira is sent as whatever getPrimeira returns; addParam decides how it is added.
        addParam(parametros, PRIMEIRA, objeto.getPrimeira());

        return parametros;
    }

    @Override
    public boolean enviar(DefaultObj objeto) {
        // The cast throws ClassCastException for any DefaultObj that is not a ListaAnterioresObj.
        this.objeto = (ListaAnterioresObj) objeto;
        return super.enviar();
    }
}
