package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ModeloObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

/**
 * Parses replies from the "modelo" endpoint into a ModeloObj. The request has no parameters.
 */
public class ModeloService extends CoreCommOkHttp
{
    /** Url do serviço */
    private static final String URL_MODELO = "modelo";
    private DefaultObj objeto;

    /**
     * Construtor padrão da class
     *
     * @param _ctx      Instância da {@link Context} para ser usado no service
     * @param _caller   Instância da {@link ICallback} para ser usado no service
     */
    public ModeloService(Context _ctx, ICallback _caller)
    {
        super(_ctx, _caller, URL_MODELO, true);
        setShowProgress(true);
    }

    /**
     * Método para ser implementado em cada serviço da aplicação.
     * Serve para especificar a classe utilizada para receber o obj gerado pelo json
     *
     * @param _string_json   Json recebido do servidor
     * @return Obj gerado do ModeloObj
     */
    @Override
    protected Serializable prepareToReceive(String _string_json)
    {
        Gson gson = new Gson();
        // Here objeto only ever holds a parsed reply, never an object passed in by a caller.
        objeto = gson.fromJson(_string_json, ModeloObj.class);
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
        // Returns null because this endpoint takes no parameters.
        return null;
    }

    @Override
    public boolean enviar(DefaultObj _objeto)
    {
        return false;
    }
}
