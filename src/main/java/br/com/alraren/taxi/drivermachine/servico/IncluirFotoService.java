package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;
import android.content.res.Resources;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.FotoObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a photo to "foto/nova" with the user id, the purpose (finalidade) and the photo itself,
 * showing a progress message while it runs.
 */
public class IncluirFotoService extends CoreCommOkHttp
{
    /** Endereço do serviço */
    protected static final String URL = "foto/nova";
    
    /** Key do id do usuário */
    private static final String USER_ID = "user_id";
    
    /** Key da finalidade */
    private static final String FINALIDADE = "finalidade";
    
    /** Key da foto */
    private static final String FOTO = "foto";
    
    /** Obj a ser usado no processo de comunicação */
    private FotoObj objeto;

    private String f_aux;
    
    /**
     * Construtor padrão da class
     *
     * @param _ctx      Instância da {@link Context} para ser usado no service
     * @param _caller   Instância da {@link ICallback} para ser usado no service
     */
    public IncluirFotoService(Context _ctx, ICallback _caller)
    {
        super(_ctx, _caller,URL, false);
        setForceRetry(true);
        setShowProgress(true);
    }

    @Override
    protected String getProgressMessage()
    {
        Resources resources = ctx.getResources();
        return resources.getString(R.string.incluindoFoto);
    }

    /**
     * Método para ser implementado em cada serviço da aplicação.
     * Serve para especificar a classe utilizada para receber o obj gerado pelo json
     *
     * @param _string_json   Json recebido do servidor
     * @return Obj gerado do FotoObj
     */
    @Override
    protected Serializable prepareToReceive(String _string_json)
    {
        Gson gson = new Gson();
        // The purpose is read from the sent object before that object is replaced, so enviar must
        // have run first or this throws NullPointerException. Copying it into the parsed reply
        // makes the returned FotoObj carry the same purpose that was sent.
        f_aux = objeto.getFinalidade();
        objeto = gson.fromJson(_string_json, FotoObj.class);
        objeto.setFinalidade(f_aux);

        return objeto;
    }    

    /**
     * Método para ser implementado por cada subclasse. Nele deverá ser processado o {@link FotoObj}
     * e montado um {@link Map} com os dados a serem enviados para o servidor.<br><br>
     *
     * ATENÇÃO: Só deve ser usado se a comunicação enviar arquivos!
     *
     * @return {@link Map} de {@link String} para ser enviado para o servidor.
     */
    @Override
    protected Map<String, Object> prepareToSendWithFiles()
    {
        // Every value is read from the object stored by enviar.
        Map<String, Object> param = new HashMap<>();
        addParam(param, USER_ID, objeto.getUser_id());
        addParam(param, FINALIDADE, objeto.getFinalidade());
        addParam(param, FOTO, objeto.getFoto());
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
        // Any argument that is not a FotoObj throws ClassCastException.
        objeto = (FotoObj) _objeto;
        return super.enviar();
    }
}
