/*
 * Asks the mensagem/conversaSolicitacao endpoint for the conversation tied to a request, sending
 * taxista_id and solicitacao_id through the CoreCommOkHttp base and parsing the reply into a
 * ConversaSolicitacaoObj.
 */
package br.com.alraren.taxi.drivermachine.servico.mensageria;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ConversaSolicitacaoObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConversaSolicitacaoService extends CoreCommOkHttp {

    private static final String URL = "mensagem/conversaSolicitacao";
    private static final String TAXI_ID = "taxista_id";
    private static final String SOLICITACAO_ID = "solicitacao_id";

    /**
     * Holds the outgoing object set by enviar, then the parsed reply once prepareToReceive runs.
     * prepareToSend dereferences it, so enviar must have set it first.
     */
    private ConversaSolicitacaoObj objeto;

    public ConversaSolicitacaoService(Context mContext, ICallback mInstance){
        super(mContext, mInstance, URL, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        objeto = new Gson().fromJson(json, ConversaSolicitacaoObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {

        Map<String, Object> parametros = new HashMap<>();

        addParam(parametros, TAXI_ID, objeto.getTaxista_id());
        addParam(parametros, SOLICITACAO_ID, objeto.getSolicitacao_id());

        return parametros;
    }

    @Override
    public boolean enviar(DefaultObj objeto) {
        // The cast throws ClassCastException for any DefaultObj that is not a
        // ConversaSolicitacaoObj.
        this.objeto = (ConversaSolicitacaoObj) objeto;
        return super.enviar();
    }
}
