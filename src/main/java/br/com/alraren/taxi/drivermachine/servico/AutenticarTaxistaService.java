/*
 * Logs the driver in by sending login, password, IMEI and version, with a progress dialog showing
 * a login message. enviar keeps the request in objeto and copies the login into the inherited
 * email field. prepareToReceive parses the reply and copies the sent login back into it. On
 * success it also subscribes the device to a push topic for the driver's bandeira.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.GCM.PushObjFactory;
import br.com.alraren.taxi.drivermachine.obj.GCM.PushPayloadObj;
import br.com.alraren.taxi.drivermachine.obj.json.AutenticarTaxistaObj;
import br.com.alraren.taxi.drivermachine.obj.json.MensagemJson;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.servico.core.ICallback;
import br.com.alraren.taxi.drivermachine.util.CrashUtil;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AutenticarTaxistaService extends CoreCommOkHttp {
    private static final String URL = "taxista/login";

    private static final String USER_ID = "user_id";
    private static final String LOGIN = "login";
    private static final String SENHA = "senha";
    private static final String IMEI = "imei";
    private static final String VERSAO = "versao";

    private static Integer ultimoIDMensageria = 0;

    private AutenticarTaxistaObj objeto;
    private String login_aux;

    public AutenticarTaxistaService(Context context, ICallback ic) {
        super(context, ic, URL, false);
        setShowProgress(true);
    }

    @Override
    protected String getProgressMessage() {
        // The text comes from a string resource, so it follows the device locale.
        return ctx.getResources().getString(R.string.fazendoLogin);
    }

    @Override
    protected Serializable prepareToReceive(String mensagem) {
        final Gson gson = new Gson();

        // Saved before objeto is replaced, because otherwise the reply object would lose the login
        // that was sent.
        login_aux = objeto.getLogin();

        objeto = gson.fromJson(mensagem, AutenticarTaxistaObj.class);
        objeto.setLogin(login_aux);

        if (objeto.isSuccess()) {
            try {
                // Inscreve o aparelho no tópico de push da bandeira do taxista
                FirebaseMessaging.getInstance().subscribeToTopic(ctx.getString(R.string.firebase_push_tag) + objeto.getResponse().getBandeira_id());
            } catch (Exception e) {
                // A failed subscription does not fail the login: the raw reply and the exception
                // are logged, and the parsed object is still returned.
                CrashUtil.log("RESPONSE: " + mensagem);
                CrashUtil.logException(e);
            }
        }

        return objeto;
    }

    private PushPayloadObj popularPayLoadMessage(String convId, Integer sequencial) {
        MensagemJson mensagemJson = new MensagemJson();
        mensagemJson.eu = false;
        mensagemJson.sq = sequencial.toString();

        PushPayloadObj payloadObj = new PushPayloadObj();
        payloadObj.setPushType(PushObjFactory.PUSH_TYPE_NOVA_MENSAGEM_CONVERSA);
        payloadObj.setConversaId(convId);
        payloadObj.setMensagemWAJson(mensagemJson);

        return payloadObj;
    }

    @Override
    protected Map<String, Object> prepareToSend() {
        HashMap<String, Object> params = new HashMap<String, Object>();

        addParam(params, USER_ID, objeto.getUser_id());
        addParam(params, LOGIN, objeto.getLogin());
        addParam(params, SENHA, objeto.getSenha());
        addParam(params, IMEI, objeto.getImei());
        addParam(params, VERSAO, objeto.getVersao());

        return params;
    }

    @Override
    public boolean enviar(DefaultObj obj) {
        objeto = (AutenticarTaxistaObj) obj;
        // email is an inherited field; it is set from the login here, before the send starts.
        email = objeto.getLogin();

        return super.enviar();
    }
}
