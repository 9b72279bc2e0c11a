package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ListaFilasObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists queues from "taxista/listaFilas". The request carries no parameters.
 */
public class ListaFilasService extends CoreCommOkHttp
{
    private static final String URL_DETALHES = "taxista/listaFilas";
    private ListaFilasObj objeto;

    public ListaFilasService(Context _ctx, ICallback _caller) {
        super(_ctx, _caller, URL_DETALHES, true);
        setShowProgress(true);
    }

    /**
     * Método para ser implementado em cada serviço da aplicação.
     * Serve para especificar a classe utilizada para receber o obj gerado pelo json
     *
     * @param _string_json   Json recebido do servidor
     * @return Obj gerado do ListaFilasObj
     */
    @Override
    protected Serializable prepareToReceive(String _string_json)
    {
        Gson gson = new Gson();
        objeto = gson.fromJson(_string_json, ListaFilasObj.class);
        return objeto;
    }

    /**
     * Método para ser implementado por cada subclasse. Nele deverá ser processado o {@link ListaFilasObj}
     * e montado um {@link Map} com os dados a serem enviados para o servidor.
     *
     * @return {@link Map} de {@link String} para ser enviado para o servidor.
     */
    @Override
    protected Map<String, Object> prepareToSend()
    {
        // This returns an empty map rather than null. The object given to enviar adds nothing to
        // the request.
        return new HashMap<>();
    }

    @Override
    public boolean enviar(DefaultObj _objeto)
    {
        // Throws ClassCastException unless the argument is a ListaFilasObj, even though its fields
        // are never sent.
        this.objeto = (ListaFilasObj) _objeto;
        return super.enviar();
    }
}
