/*
 * Looks up vehicle data by plate, by driver, or by both. enviar stores the DadosVeiculoObj
 * request, and prepareToSend always includes user_id but adds placa and taxista_id only when they
 * are non-empty. prepareToReceive replaces the field with the Gson-parsed reply. Progress display
 * is off even though a progress message is defined.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.DadosVeiculoObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DadosVeiculoService extends CoreCommOkHttp {
    private static final String URL = "veiculo/pesquisa";
    private static final String USER_ID = "user_id";
    private static final String PLACA = "placa";
    private static final String TAXISTA_ID = "taxista_id";

    private DadosVeiculoObj objeto;

    public DadosVeiculoService(Context ctx, ICallback caller) {
        super(ctx, caller, URL, true);
        setShowProgress(false);
    }

    @Override
    protected String getProgressMessage() {
        return ctx.getResources().getString(R.string.dadosVeiculo);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        objeto = gson.fromJson(json, DadosVeiculoObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        // Empty values are skipped according to Util.ehVazio. For example, a plate with no driver
        // id sends user_id and placa only.
        if (!Util.ehVazio(objeto.getPlaca())) addParam(params, PLACA, objeto.getPlaca());
        if (!Util.ehVazio(objeto.getTaxista_id())) addParam(params, TAXISTA_ID, objeto.getTaxista_id());
        return params;
    }

    public boolean enviar(DefaultObj objeto) {
        this.objeto = (DadosVeiculoObj)objeto;
        return super.enviar();
    }
}
