/*
 * Polls mensagem/listaMensagens for the messages of a conversation, sending taxista_id,
 * conversa_id and ultima through the CoreCommOkHttp base and parsing the reply into a
 * ListaMensagensObj.
 */
package br.com.alraren.taxi.drivermachine.servico.mensageria;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ListaMensagensObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ListaMensagensService extends CoreCommOkHttp {

    private static final String URL = "mensagem/listaMensagens";
    private static final String TAXI_ID = "taxista_id";
    private static final String CONVERSA_ID = "conversa_id";
    private static final String ULTIMA = "ultima";

    /**
     * Holds the request object from enviar until prepareToSend reads it, then the reply from
     * prepareToReceive. It is null until enviar has been called.
     */
    private ListaMensagensObj objeto;

    public ListaMensagensService(Context mContext, ICallback mInstance){
        super(mContext, mInstance, URL, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        objeto = new Gson().fromJson(json, ListaMensagensObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {

        Map<String, Object> parametros = new HashMap<>();

        addParam(parametros, TAXI_ID, objeto.getTaxista_id());
        addParam(parametros, CONVERSA_ID, objeto.getConversa_id());
        addParam(parametros, ULTIMA, objeto.getUltima());

        return parametros;
    }

    @Override
    public boolean enviar(DefaultObj objeto) {
        // The cast throws ClassCastException for any DefaultObj that is not a ListaMensagensObj.
        this.objeto = (ListaMensagensObj) objeto;
        return super.enviar();
    }
}
