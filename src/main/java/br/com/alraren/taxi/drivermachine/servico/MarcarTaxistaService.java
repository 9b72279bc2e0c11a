package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.MarcarTaxistaObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Records a relationship between a client and a driver at "passageiro/marcarTaxista". It runs
 * without a progress dialog.
 */
public class MarcarTaxistaService extends CoreCommOkHttp
{
    /** Endereço do serviço */
    private static final String URL = "passageiro/marcarTaxista";

    /** Key do id do usuário no servidor */
    private static final String USER_ID = "user_id";

    /** Key do id do cliente */
    private static final String CLIENTE_ID = "cliente_id";

    /** Key do id do taxista */
    private static final String TAXISTA_ID = "taxista_id";

    /** Obj a ser usado no processo de comunicação */
    private MarcarTaxistaObj objeto;

    // Key do tipo de relacionamento desejado.
    private static final String TIPO = "tipo_relacionamento";
    /**
     * Construtor padrão da class
     *
     * @param _ctx      Instância da {@link Context} para ser usado no service
     * @param _caller   Instância da {@link ICallback} para ser usado no service
     */
    public MarcarTaxistaService(Context _ctx, ICallback _caller) {
        super(_ctx, _caller, URL, false);
        setShowProgress(false);
    }

    /**
     * Método para ser implementado em cada serviço da aplicação.
     * Serve para especificar a classe utilizada para receber o obj gerado pelo json
     *
     * @param _string_json   Json recebido do servidor
     * @return Obj gerado do MarcarTaxistaObj
     */
    @Override
    protected Serializable prepareToReceive(String _string_json)
    {
        Gson gson = new Gson();
        // The parsed reply replaces the request object.
        objeto = gson.fromJson(_string_json, MarcarTaxistaObj.class);
        return objeto;
    }

    /**
     * Método para ser implementado por cada subclasse. Nele deverá ser processado o {@link MarcarTaxistaObj}
     * e montado um {@link Map} com os dados a serem enviados para o servidor.
     *
     * @return {@link Map} de {@link String} para ser enviado para o servidor.
     */
    @Override
    protected Map<String, Object> prepareToSend()
    {
        // Sends four keys: user, client, driver and tipo_relacionamento. The relationship type
        // goes out exactly as the caller set it.
        Map<String, Object> default_param = new HashMap<>();
        addParam(default_param, USER_ID, objeto.getUser_id());
        addParam(default_param, CLIENTE_ID, objeto.getCliente_id());
        addParam(default_param, TAXISTA_ID, objeto.getTaxista_id());
        addParam(default_param, TIPO, objeto.getTipo_relacionamento());
        return default_param;
    }

    @Override
    public boolean enviar(DefaultObj _objeto)
    {
        // Only a MarcarTaxistaObj is accepted. Any other type throws ClassCastException.
        objeto = (MarcarTaxistaObj) _objeto;
        return super.enviar();
    }
}
