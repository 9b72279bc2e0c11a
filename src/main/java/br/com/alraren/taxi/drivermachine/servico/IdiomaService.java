package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.IdiomaObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

/**
 * Fetches from the "idioma" endpoint and parses the reply into an IdiomaObj. No request parameters
 * are sent.
 */
public class IdiomaService extends CoreCommOkHttp
{
    /** Url do serviço */
    private static final String URL_IDIOMA = "idioma";
    private DefaultObj objeto;

    /**
     * Construtor padrão da class
     *
     * @param _ctx      Instância da {@link Context} para ser usado no service
     * @param _caller   Instância da {@link ICallback} para ser usado no service
     */
    public IdiomaService(Context _ctx, ICallback _caller)
    {
        super(_ctx, _caller, URL_IDIOMA, true);
        setShowProgress(true);
    }

    /**
     * Método para ser implementado em cada serviço da aplicação.
     * Serve para especificar a classe utilizada para receber o obj gerado pelo json
     *
     * @param _string_json   Json recebido do servidor
     * @return Obj gerado do IdiomaObj
     */
    @Override
    protected Serializable prepareToReceive(String _string_json)
    {
        Gson gson = new Gson();
        // The parsed reply replaces the object given to enviar, and it is what this method
        // returns.
        objeto = gson.fromJson(_string_json, IdiomaObj.class);
        return objeto;
    }

    /**
     * Método para ser implementado por cada subclasse. Este serviço não envia parâmetros.
     *
     * @return null
     */
    @Override
    protected Map<String, Object> prepareToSend()
    {
        return null;
    }

    @Override
    public boolean enviar(DefaultObj _objeto)
    {
        // Any DefaultObj is accepted without a cast, since none of its fields are sent.
        this.objeto = _objeto;
        return super.enviar();
    }
}
