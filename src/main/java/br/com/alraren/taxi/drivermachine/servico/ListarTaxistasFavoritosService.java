package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;
import android.content.res.Resources;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ListaTaxistasFavoritosObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests the list of favourite drivers for a user and a client from
 * "solicitacao/listaTaxistasFavoritos", showing a progress message while it runs.
 */
public class ListarTaxistasFavoritosService extends CoreCommOkHttp
{
    /** Endereço do serviço */
    private static final String URL = "solicitacao/listaTaxistasFavoritos";

    /** Key do id do usuário no servidor */
    private static final String USER_ID = "user_id";

    /** Key do id do cliente */
    private static final String CLIENTE_ID = "cliente_id";

    private ListaTaxistasFavoritosObj objeto;
    /**
     * Construtor padrão da class
     *
     * @param _ctx      Instância da {@link Context} para ser usado no service
     * @param _caller   Instância da {@link ICallback} para ser usado no service
     */
    public ListarTaxistasFavoritosService(Context _ctx, ICallback _caller) {
        super(_ctx, _caller, URL, true);
        setShowProgress(true);
    }

    @Override
    protected String getProgressMessage()
    {
        Resources resources = ctx.getResources();
        return resources.getString(R.string.carregandoTaxistasFavoritos);
    }

    /**
     * Método para ser implementado em cada serviço da aplicação.
     * Serve para especificar a classe utilizada para receber o obj gerado pelo json
     *
     * @param _string_json   Json recebido do servidor
     * @return Obj gerado do ListaTaxistasFavoritosObj
     */
    @Override
    protected Serializable prepareToReceive(String _string_json)
    {
        Gson gson = new Gson();
        // The parsed reply replaces the request object, so once a reply arrives objeto no longer
        // holds what was sent.
        objeto = gson.fromJson(_string_json, ListaTaxistasFavoritosObj.class);
        return objeto;
    }

    /**
     * Método para ser implementado por cada subclasse. Nele deverá ser processado o {@link ListaTaxistasFavoritosObj}
     * e montado um {@link Map} com os dados a serem enviados para o servidor.
     *
     * @return {@link Map} de {@link String} para ser enviado para o servidor.
     */
    @Override
    protected Map<String, Object> prepareToSend()
    {
        // Sends user_id and cliente_id taken from the object stored by enviar. Calling this before
        // enviar throws NullPointerException.
        Map<String, Object> default_param = new HashMap<>();
        addParam(default_param, USER_ID, objeto.getUser_id());
        addParam(default_param, CLIENTE_ID, objeto.getCliente_id());
        return default_param;
    }

    @Override
    public boolean enviar(DefaultObj _objeto)
    {
        // Only a ListaTaxistasFavoritosObj is accepted. Any other type throws ClassCastException.
        objeto = (ListaTaxistasFavoritosObj) _objeto;
        return super.enviar();
    }
}
