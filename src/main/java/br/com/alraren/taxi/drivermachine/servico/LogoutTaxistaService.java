package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.LogoutTaxistaObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Logs the driver out through "taxista/logout", sending the user id, login and id, with a progress
 * message.
 */
public class LogoutTaxistaService extends CoreCommOkHttp
{
    /** Endereço do serviço */
    private static final String URL = "taxista/logout";
    
    /** Key do id do usuário */
    private static final String USER_ID = "user_id";
    
    /** Key do login */
    private static final String LOGIN = "login";

    /** Key do id */
    private static final String ID = "id";

    /** Obj a ser usado no processo de comunicação */
    private LogoutTaxistaObj objeto;
    private String login_aux;

    /**
     * Construtor padrão da class
     *
     * @param _ctx      Instância da {@link Context} para ser usado no service
     * @param _caller   Instância da {@link ICallback} para ser usado no service
     */
    public LogoutTaxistaService(Context _ctx, ICallback _caller)
    {
        super(_ctx, _caller, URL, false);
        setShowProgress(true);
    }

    @Override
    protected String getProgressMessage()
    {
        Resources resources = ctx.getResources();
        return resources.getString(R.string.fazendoLogout);
    }

    /**
     * Método para ser implementado em cada serviço da aplicação.
     * Serve para especificar a classe utilizada para receber o obj gerado pelo json
     *
     * @param _string_json   Json recebido do servidor
     * @return Obj gerado do LogoutTaxistaObj
     */
    @Override
    protected Serializable prepareToReceive(String _string_json)
    {
        Gson gson = new Gson();
        // The login is kept from the sent object and copied into the parsed reply, so the returned
        // object still names the login that was logged out. This requires enviar to have set
        // objeto first.
        login_aux = objeto.getLogin();
        objeto = gson.fromJson(_string_json, LogoutTaxistaObj.class);
        objeto.setLogin(login_aux);

        return objeto;
    }

    /**
     * Método para ser implementado por cada subclasse. Nele deverá ser processado o {@link LogoutTaxistaObj}
     * e montado um {@link Map} com os dados a serem enviados para o servidor.
     *
     * @return {@link Map} de {@link String} para ser enviado para o servidor.
     */
    @Override
    protected Map<String, Object> prepareToSend()
    {
        // All values come from the object stored by enviar.
        Map<String, Object> param = new HashMap<>();
        addParam(param, USER_ID, objeto.getUser_id());
        addParam(param, LOGIN, objeto.getLogin());
        addParam(param, ID, objeto.getId());

        Log.e("json",param+"  ");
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
        // Any argument that is not a LogoutTaxistaObj throws ClassCastException.
        objeto = (LogoutTaxistaObj) _objeto;
        return super.enviar();
    }
}
