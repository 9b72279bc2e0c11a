/*
 * Asks the server for the driver's active ride at the "solicitacao30/ativa" endpoint. It goes
 * through the shared OkHttp base, passing true as the base's last constructor flag. enviar stores
 * the caller's request object in objeto, and prepareToSend reads the user and driver ids from it,
 * so enviar must run before any request is built. prepareToReceive replaces objeto with the parsed
 * reply. While offline, enviar returns false and starts nothing.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ObterCorridaAtivaTaxistaObj;
import br.com.alraren.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.CrashUtil;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObterCorridaAtivaTaxistaService extends CoreCommOkHttp {

    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";
    private static final String URL_DETALHES = "solicitacao30/ativa";


    private ObterCorridaAtivaTaxistaObj objeto;
    private boolean retry = false;

    public ObterCorridaAtivaTaxistaService(Context ctx, boolean showProgress, ICallback callback) {
        super(ctx, callback, URL_DETALHES, true);
        super.setShowProgress(showProgress);
    }


    @Override
    protected String getProgressMessage() {
        // When retry is true, the progress text becomes the internetRuim string resource.
        // Otherwise the base class supplies the message.
        if (retry) {
            return ctx.getResources().getString(R.string.internetRuim);
        }
        return super.getProgressMessage();
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        // The raw reply is written to the crash log before parsing, so the JSON is recorded even
        // when Gson throws on malformed input.
        CrashUtil.log("DetalhesCorridaService: " + json);
        Gson gson = new Gson();
        // objeto now holds the reply, not the request. A later prepareToSend on this instance
        // would read the ids from the reply object.
        objeto = gson.fromJson(json, ObterCorridaAtivaTaxistaObj.class);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Both ids are sent as held on objeto. This service does not fill them in itself, unlike
        // the services that load them from stored setup.
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, TAXI_ID, objeto.getTaxista_id());
        return params;
    }

    @Override
    public boolean enviar(DefaultObj defaultObj) {
        // The offline check comes first. When it fails, objeto keeps its old value, the stored
        // setup is not loaded, and no request starts.
        if (!ManagerUtil.isDeviceOnline(ctx)
        ) {
            return false;
        } else {
            objeto = (ObterCorridaAtivaTaxistaObj) defaultObj;
            SolicitacaoSetupObj solicitacaoSetup = SolicitacaoSetupObj.carregar(ctx);
            // The loaded request setup's modification flag is cleared before the request is sent.
            solicitacaoSetup.clearHouveModificacao();
            return super.enviar();
        }
    }
}
