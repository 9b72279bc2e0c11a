/*
 * Records on the server that the driver accepted the terms of use and the privacy policy. enviar
 * keeps the request in objeto for prepareToSend, which always sends the bandeira id and driver id
 * and adds each document id only when it is present. prepareToReceive replaces objeto with the
 * parsed reply.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.AceitarTermoObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AceitarTermoService extends CoreCommOkHttp {
    private static final String URL = "termos/aceitarTermos";

    private static final String BANDEIRA_ID = "bandeira_id";
    private static final String TERMOS_USO_ID = "termos_uso_id";
    private static final String POLITICA_PRIVACIDADE_ID = "politica_privacidade_id";
    private static final String TAXISTA_ID = "taxista_id";

    private AceitarTermoObj objeto;

    public AceitarTermoService(Context context, ICallback ic) {
        super(context, ic, URL, false);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String mensagem) {
        final Gson gson = new Gson();
        objeto = gson.fromJson(mensagem, AceitarTermoObj.class);

        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        addParam(params, BANDEIRA_ID, objeto.getBandeira_id());
        addParam(params, TAXISTA_ID, objeto.getTaxista_id());

        // When Util.ehVazio reports a document id as empty, its key is left out of the map instead
        // of being sent blank, so the server receives only the ids that were set.
        if (!Util.ehVazio(objeto.getTermos_uso_id()))
            addParam(params, TERMOS_USO_ID, objeto.getTermos_uso_id());

        if (!Util.ehVazio(objeto.getPolitica_privacidade_id()))
            addParam(params, POLITICA_PRIVACIDADE_ID, objeto.getPolitica_privacidade_id());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        // objeto must be set here before the base send runs, because prepareToSend reads it.
        objeto = (AceitarTermoObj) obj;

        return super.enviar();
    }
}
