/*
 * Looks up a driver's registration record. enviar keeps the BuscarCadastroTaxistaObj request,
 * prepareToSend sends its user id and driver id, and prepareToReceive overwrites the same field
 * with the Gson-parsed reply. The request must be set through enviar first, since prepareToSend
 * dereferences objeto.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.BuscarCadastroTaxistaObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BuscarCadastroTaxistaService extends CoreCommOkHttp {
    private static final String URL = "taxista/pesquisa";
    private static final String USER_ID = "user_id";
    /**
     * The driver id travels under the key "id" here, not under "taxista_id" as in the other
     * services.
     */
    private static final String TAXISTA = "id";

    private BuscarCadastroTaxistaObj objeto;

    public BuscarCadastroTaxistaService(Context ctx, ICallback caller) {
        super(ctx, caller, URL, true);
        setShowProgress(true);
    }

    @Override
    protected String getProgressMessage() {
        return ctx.getResources().getString(R.string.carregandoDados);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        // The parsed reply replaces the request, so a later prepareToSend on this instance would
        // read the reply's fields.
        objeto = gson.fromJson(json, BuscarCadastroTaxistaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, TAXISTA, objeto.getId());
        return params;
    }

    public boolean enviar(DefaultObj objeto) {
        this.objeto = (BuscarCadastroTaxistaObj)objeto;
        return super.enviar();
    }
}
