package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ObterPendentesObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the pending ratings for a driver from "avaliacao/obterPendentes".
 */
public class ObterAvaliacoesPendentesService extends CoreCommOkHttp
{
    /** Url do serviço */
    private static final String URL = "avaliacao/obterPendentes";

    /** Key do id do taxista */
    private static final String TAXISTA_ID = "taxista_id";

    /** Obj a ser usado no processo de comunicação */
    private ObterPendentesObj objeto;

    /**
     * Construtor padrão da class
     *
     * @param _ctx      Instância da {@link Context} para ser usado no service
     * @param _caller   Instância da {@link ICallback} para ser usado no service
     */
    public ObterAvaliacoesPendentesService(Context _ctx, ICallback _caller)
    {
        super(_ctx, _caller, URL, false);
        setShowProgress(false);
        // Progress and error display are both turned off, so this call gives no visible feedback
        // of its own.
        setShowErrorMessage(false);
    }

    /**
     * Método para ser implementado em cada serviço da aplicação.
     * Serve para especificar a classe utilizada para receber o obj gerado pelo json
     *
     * @param _string_json   Json recebido do servidor
     * @return Obj gerado do ObterPendentesObj
     */
    @Override
    protected Serializable prepareToReceive(String _string_json)
    {
        Gson gson = new Gson();
        objeto = gson.fromJson(_string_json, ObterPendentesObj.class);

        return objeto;
    }

    /**
     * Método para ser implementado por cada subclasse. Nele deverá ser processado o {@link ObterPendentesObj}
     * e montado um {@link Map} com os dados a serem enviados para o servidor.
     *
     * @return {@link Map} de {@link String} para ser enviado para o servidor.
     */
    @Override
    protected Map<String, Object> prepareToSend()
    {
        Map<String, Object> param = new HashMap<>();
        // Only the driver id is sent. It comes from the object stored by enviar, so calling this
        // before enviar throws NullPointerException.
        addParam(param, TAXISTA_ID, objeto.getTaxista_id());

        return param;
    }    

    /**
     * Método que faz a chamada de fato para enviar o obj ao servidor
     *
     * @param _objeto  Obj a ser enviado para o servidor
     */
    @Override
    public boolean enviar(DefaultObj _objeto)
    {
        // Only an ObterPendentesObj is accepted. Any other type throws ClassCastException.
        objeto = (ObterPendentesObj) _objeto;
        return super.enviar();
    }
}
