/*
 * Cancels a ride request on the server. enviar marks the shared SolicitacaoSetupObj as modified,
 * stamps the request with the current GPS position and app version, then starts the inherited
 * send. prepareToSend turns the request's user, driver, ride, reason, confirmation, position and
 * version fields into parameters. prepareToReceive parses the reply into a new
 * CancelarCorridaTaxiObj but carries the ride id over from the request.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.CancelarCorridaTaxiObj;
import br.com.alraren.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.location.LocationGooglePlayRetriever;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class  CancelarCorridaTaxiService extends CoreCommOkHttp {
    private static final String URL = "solicitacao/cancelamento";
    private static final String USER_ID = "user_id";
    private static final String SOLICITACAO_ID = "id";
    private static final String MOTIVO_CANCELAMENTO_ID = "motivo_cancelamento_id";
    private static final String CONFIRMOU_MENSAGEM_CANCELAMENTO = "confirmou_mensagem_cancelamento";
    private static final String LATITUDE = "lat";
    private static final String LONGITUDE = "lng";
    private static final String TAXI_ID = "taxista_id";
    private static final String VERSAO = "versao";

    private CancelarCorridaTaxiObj objeto;

    public CancelarCorridaTaxiService(Context ctx, ICallback caller) {
        super(ctx, caller, URL, false);
        setShowProgress(true);
    }

    @Override
    protected Serializable prepareToReceive(String json) {
        Gson gson = new Gson();
        // The ride id is read before parsing because the Gson result replaces objeto. Setting it
        // back afterwards makes the request's id win over whatever the reply holds.
        String solicitacaoIDTemp = this.objeto.getId();
        this.objeto = gson.fromJson(json, CancelarCorridaTaxiObj.class);
        this.objeto.setId(solicitacaoIDTemp);
        return this.objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        addParam(params, USER_ID, this.objeto.getUser_id());
        addParam(params, TAXI_ID, this.objeto.getTaxista_id());
        addParam(params, SOLICITACAO_ID, this.objeto.getId());
        addParam(params, MOTIVO_CANCELAMENTO_ID, this.objeto.getMotivo_cancelamento_id());
        addParam(params, LATITUDE, this.objeto.getLatitude());
        addParam(params, LONGITUDE, this.objeto.getLongitude());
        addParam(params, CONFIRMOU_MENSAGEM_CANCELAMENTO, this.objeto.getConfirmouMensagemCancelamento());
        addParam(params, VERSAO, this.objeto.getVersao());
        return params;
    }

    public boolean enviar(DefaultObj objeto) {
        this.objeto = (CancelarCorridaTaxiObj)objeto;

        SolicitacaoSetupObj solicitacao = SolicitacaoSetupObj.carregar(ctx);
        // The shared request state is flagged as changed before sending;
        // CorridasDisponiveisService clears this flag in its own enviar.
        solicitacao.setHouveModificacao();

        LocationGooglePlayRetriever location = LocationGooglePlayRetriever.getInstance(ctx);
        // The position comes from the location singleton at send time and overwrites any
        // coordinates the caller set. getCurrentGPSData is called separately for latitude and for
        // longitude.
        this.objeto.setLatitude(location.getCurrentGPSData().getLatitude());
        this.objeto.setLongitude(location.getCurrentGPSData().getLongitude());
        this.objeto.setVersao(ManagerUtil.getAppVersion(ctx));
        return super.enviar();
    }
}
