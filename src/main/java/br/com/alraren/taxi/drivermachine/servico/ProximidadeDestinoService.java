/*
 * Tells "taxi/registrarProximidadeDestino" whether the driver is near the ride's destination.
 * enviar(boolean) builds a request holding only that flag. enviar(DefaultObj) fills in the request
 * id and the driver id from stored setup, and uses the FCM token as user_id. It takes coordinates
 * from the ride's current address or, failing that, its next address. prepareToReceive parses the
 * reply and puts the sent proximo flag back on it.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.ProximidadeDestinoObj;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ProximidadeDestinoService extends CoreCommOkHttp {

    private static final String URL = "taxi/registrarProximidadeDestino";
    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";
    private static final String LAT = "lat";
    private static final String LNG = "lng";
    private static final String SOLICITACAO_ID = "solicitacao_id";
    private static final String PROXIMO = "proximo";

    private ProximidadeDestinoObj objeto;

    public ProximidadeDestinoService(Context ctx, ICallback callback) {
        super(ctx, callback, URL, true);
        super.setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        // The flag is read before objeto is replaced, so the caller sees the value that was
        // actually sent. That value may have been forced to false below.
        boolean proximo = objeto.isProximo();
        objeto = gson.fromJson(json, ProximidadeDestinoObj.class);
        objeto.setProximo(proximo);
        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        Map<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, TAXI_ID, objeto.getTaxista_id());
        addParam(params, SOLICITACAO_ID, objeto.getSolicitacao_id());
        // lat and lng are sent as held on the object. When no usable address was found, they stay
        // at whatever the new object defaults to.
        addParam(params, PROXIMO, objeto.getProximo());
        addParam(params, LAT, objeto.getLat());
        addParam(params, LNG, objeto.getLng());
        return params;
    }

    /**
     * This overload sets only the proximo flag. Ids and coordinates are filled in by
     * enviar(DefaultObj).
     */
    public boolean enviar(boolean proximo) {
        ProximidadeDestinoObj objeto = new ProximidadeDestinoObj();
        objeto.setProximo(proximo);
        return enviar(objeto);
    }

    @Override
    public boolean enviar(DefaultObj defaultObj) {
        objeto = (ProximidadeDestinoObj) defaultObj;

        SolicitacaoSetupObj solicitacaoSetup = SolicitacaoSetupObj.carregar(ctx);
        // The request id is taken from stored setup, overwriting anything the caller set.
        objeto.setSolicitacao_id(solicitacaoSetup.getSolicitacaoID());

        FcmConfigObj fcmConfig = FcmConfigObj.carregar(ctx);
        // user_id carries the FCM token from stored config, not an account id.
        objeto.setUser_id(fcmConfig.getToken());

        TaxiSetupObj taxiSetup = TaxiSetupObj.carregar(ctx);
        objeto.setTaxista_id(taxiSetup.getTaxistaID());

        // The current address wins over the next address. Util.invalidPosition takes longitude
        // first, then latitude. For example, with endereco null and a valid proximoEndereco, the
        // next address's coordinates are used.
        if (solicitacaoSetup.getEndereco() != null && !Util.invalidPosition(solicitacaoSetup.getEndereco().getLng(), solicitacaoSetup.getEndereco().getLat())) {
            objeto.setLat(solicitacaoSetup.getEndereco().getLat());
            objeto.setLng(solicitacaoSetup.getEndereco().getLng());
        } else if (solicitacaoSetup.getProximoEndereco() != null && !Util.invalidPosition(solicitacaoSetup.getProximoEndereco().getLng(), solicitacaoSetup.getProximoEndereco().getLat())) {
            objeto.setLat(solicitacaoSetup.getProximoEndereco().getLat());
            objeto.setLng(solicitacaoSetup.getProximoEndereco().getLng());
        } else {
            // With neither address usable, the request is still sent, but proximo is forced to
            // false and no coordinates are set.
            objeto.setProximo(false);
        }

        return super.enviar();
    }
}
