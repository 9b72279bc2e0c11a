package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.MotivoCancelamentoObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

/**
 * Loads the cancellation reasons for drivers from "motivoCancelamento/taxista". No request
 * parameters are sent.
 */
public class MotivoCancelamentoTaxistaService extends CoreCommOkHttp
{
    /** Url do serviço */
    private static final String URL_MOT_CANC_TAXISTA = "motivoCancelamento/taxista";
    private DefaultObj objeto;

    /**
     * Construtor padrão da class
     *
     * @param _ctx      Instância da {@link Context} para ser usado no service
     * @param _caller   Instância da {@link ICallback} para ser usado no service
     */
    public MotivoCancelamentoTaxistaService(Context _ctx, ICallback _caller)
    {
        super(_ctx, _caller, URL_MOT_CANC_TAXISTA, true);
        setShowProgress(true);
    }

    /**
     * Método para ser implementado em cada serviço da aplicação.
     * Serve para especificar a classe utilizada para receber o obj gerado pelo json
     *
     * @param _string_json   Json recebido do servidor
     * @return Obj gerado do MotivoCancelamentoObj
     */
    @Override
    protected Serializable prepareToReceive(String _string_json)
    {
        Gson gson = new Gson();
        objeto = gson.fromJson(_string_json, MotivoCancelamentoObj.class);
        return objeto;
    }

    @Override
    public boolean enviar(DefaultObj _objeto)
    {
        // Any DefaultObj is accepted unchecked because none of its fields are sent. The parsed
        // reply replaces it later.
        this.objeto = _objeto;
        return super.enviar();
    }

    @Override
    protected Map<String, Object> prepareToSend()
    {
        // Returns null because this endpoint takes no parameters.
        return null;
    }
}
