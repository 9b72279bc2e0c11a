/*
 * Reports a change in the driver's status to the server with device details, then applies the
 * server's reply locally. enviar fills IMEI, model, app version and OS version into the request.
 * prepareToSend adds the network operator name and, when the configuration asks for it, a root
 * check result. prepareToReceive parses the reply and copies the sent status into it. It then
 * updates the status bar icon, may log the driver out, and stores and broadcasts the active-driver
 * count from the reply.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;
import android.telephony.TelephonyManager;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.GCM.MessageController;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.alraren.taxi.drivermachine.obj.json.AlterarStatusTaxiObj;
import br.com.alraren.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AlterarStatusTaxiService extends CoreCommOkHttp {

    private static final String URL = "taxi/status";

    private static final String USER_ID = "user_id";
    private static final String TAXI_ID = "taxista_id";
    private static final String STATUS = "status";
    private static final String IMEI = "imei";
    private static final String MODELO = "modelo";
    private static final String VERSAO = "versao";
    private static final String VERSAO_SO = "versao_so";
    private static final String IS_ROOTED = "is_rooted";
    private static final String OPERADORA = "operadora";
    private static final String BOTAO_PRESSIONADO = "botao_pressionado";

    private AlterarStatusTaxiObj objeto;
    /**
     * Holds the sent status while objeto is swapped for the parsed reply.
     */
    private String status_aux;

    public AlterarStatusTaxiService(Context context, ICallback ic) {
        super(context, ic, URL, false);
        setShowProgress(false);
    }

    @Override
    protected Serializable prepareToReceive(String mensagem) {
        final Gson gson = new Gson();

        // This must be read before objeto is overwritten, which requires enviar to have set objeto
        // first.
        status_aux = objeto.getStatus();

        objeto = gson.fromJson(mensagem, AlterarStatusTaxiObj.class);
        objeto.setStatus(status_aux);

        Util.showIconStatusBar(ctx, StatusTaxiEnum.getText(objeto.getStatus(), ctx));

        // sendBroadcastForceLogout is called only when the reply asks for a forced logout. If it
        // returns false, the logout and the stopping of services happen here instead.
        if (objeto.getForce_logout() && !Util.sendBroadcastForceLogout(ctx, objeto.getMessage())) {
            TaxiSetupObj.carregar(ctx).doLogout(ctx);
            MessageController.getInstance(ctx).pararServicos();
        }

        // Runs on every reply, whether or not a logout happened above.
        TaxiSetupObj.carregar(ctx).setTaxistasAtivos(objeto.getTaxistasAtivos());
        Util.sendBroadcastTaxistasAtivos(ctx);

        return objeto;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();

        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, TAXI_ID, objeto.getTaxista_id());
        addParam(params, STATUS, objeto.getStatus());
        addParam(params, IMEI, objeto.getImei());
        addParam(params, MODELO, objeto.getModelo());
        addParam(params, VERSAO, objeto.getVersao());
        addParam(params, VERSAO_SO, objeto.getVersao_so());
        addParam(params, BOTAO_PRESSIONADO, objeto.getBotao_pressionado());


        TelephonyManager telMgr = (TelephonyManager)
                ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String nome;

        // A null TelephonyManager sends a fixed error text as the operator instead of leaving the
        // key out.
        if (telMgr != null)
            nome = telMgr.getNetworkOperatorName();
        else
            nome = "Erro ao obter operadora";

        addParam(params, OPERADORA, nome);

        // When this setting is off, the is_rooted key is absent from the map.
        if (ConfiguracaoTaxistaSetupObj.carregar(ctx).getVerificarRoot())
            addParam(params, IS_ROOTED, Util.verificarRoot(ctx));

        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        objeto = (AlterarStatusTaxiObj) obj;

        // These device fields are overwritten on every send, so any values the caller set are
        // discarded.
        objeto.setImei(ManagerUtil.getIMEI(ctx));
        objeto.setModelo(ManagerUtil.getDeviceName());
        objeto.setVersao(ManagerUtil.getAppVersion(ctx));
        objeto.setVersao_so(ManagerUtil.getSOVersion());

        return super.enviar();
    }
}
