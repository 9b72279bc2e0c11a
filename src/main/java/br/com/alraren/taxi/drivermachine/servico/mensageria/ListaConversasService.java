/*
 * Requests the list of conversations for a taxista_id from mensagem/listaConversas through the
 * CoreCommOkHttp base and parses the reply into a ListaConversasObj.
 */
package br.com.alraren.taxi.drivermachine.servico.mensageria;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ListaConversasObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ListaConversasService extends CoreCommOkHttp {

    private static final String URL = "mensagem/listaConversas";
    private static final String TAXI_ID = "taxista_id";

    /**
     * Set by enviar before the base sends the request, then overwritten by the parsed reply.
     * prepareToSend dereferences it.
     */
    private ListaConversasObj objeto;

    public ListaConversasService(Context mContext, ICallback mInstance){
        super(mContext, mInstance, URL, true);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        objeto = new Gson().fromJson(json, ListaConversasObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {

        Map<String, Object> parametros = new HashMap<>();

        addParam(parametros, TAXI_ID, objeto.getTaxista_id());

        return parametros;
    }

    @Override
    public boolean enviar(DefaultObj objeto) {
        // The cast throws ClassCastException for any DefaultObj that is not a ListaConversasObj.
        this.objeto = (ListaConversasObj) objeto;
        return super.enviar();
    }
}
