/*
 * Fetches from the server the vertices of a dynamic area for a driver and tag. A progress dialog
 * shows a loading message, and the base class's error message is switched off. enviar keeps the
 * request in objeto, prepareToSend sends the user id, driver id and tag, and prepareToReceive
 * replaces objeto with the parsed AreaDinamicaVerticesObj.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.AreaDinamicaVerticesObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BuscarAreaDinamicaVerticesService extends CoreCommOkHttp {
    private static final String URL = "dinamica/verticesArea";

    private static final String USER_ID = "user_id";
    private static final String TAXISTA_ID = "taxista_id";
    private static final String TAG = "tag";

    private AreaDinamicaVerticesObj objeto;

    public BuscarAreaDinamicaVerticesService(Context context, ICallback ic) {
        super(context, ic, URL, true);
        setShowProgress(true);
        setShowErrorMessage(false);
    }

    @Override
    protected String getProgressMessage() {
        return ctx.getResources().getString(R.string.carregandoDados);
    }

    @Override
    protected Serializable prepareToReceive(String mensagem) {
        final Gson gson = new Gson();
        // Request and reply share one type and one field, so after a reply objeto no longer holds
        // the tag that was sent unless the server echoes it.
        objeto = gson.fromJson(mensagem, AreaDinamicaVerticesObj.class);

        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, TAXISTA_ID, objeto.getTaxista_id());
        addParam(params, TAG, objeto.getTag());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        objeto = (AreaDinamicaVerticesObj) obj;

        return super.enviar();
    }
}
