/*
 * Sends a chat message to mensagem/enviaMensagem with taxista_id, conversa_id and texto through
 * the CoreCommOkHttp base. The reply is parsed into the same ListaMensagensObj type that carried
 * the request.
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

public class EnviaMensagemService extends CoreCommOkHttp {

    private static final String URL = "mensagem/enviaMensagem";
    private static final String TAXI_ID = "taxista_id";
    private static final String CONVERSA_ID = "conversa_id";
    private static final String TEXTO = "texto";

    /**
     * Holds the object passed to enviar until prepareToSend reads its fields, then is replaced by
     * the parsed reply.
     */
    private ListaMensagensObj objeto;

    public EnviaMensagemService(Context mContext, ICallback mInstance){
        // Unlike the listing services in this package, it passes false to the base constructor and
        // calls setShowProgress(false).
        super(mContext, mInstance, URL, false);
        setShowProgress(false);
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
        addParam(parametros, TEXTO, objeto.getTexto());

        return parametros;
    }

    @Override
    public boolean enviar(DefaultObj objeto){
        // The cast throws ClassCastException for any DefaultObj that is not a ListaMensagensObj.
        this.objeto = (ListaMensagensObj) objeto;
        return super.enviar();
    }
}
