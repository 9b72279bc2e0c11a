/*
 * Feeds push messages through the messaging service and checks that each kind reaches only its own
 * receiver type and is acknowledged to the stub server. The push helper builds the data map the
 * service reads, and the receivers registered on the MessageController singleton write into a list
 * kept by the test. A new push token must end up in the saved FCM settings, and a missing location
 * permission on the main screen must lead through the two permission screens to the system
 * request.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import br.com.alraren.taxi.drivermachine.AppTeste;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.SolicitarPermissaoActivity;
import br.com.alraren.taxi.drivermachine.SolicitarPermissaoDetalhesActivity;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;
import stubstart.AppStart;

/** Push messages by kind, a new push token, and the location permission asked for. */
public class PushTest extends AppTeste {

    /**
     * JUnit builds a new instance for each test, so the list starts empty every time.
     */
    private final List<String> recebidos = new ArrayList<>();

    /**
     * The kind goes under "pid"; the other fields are the same for every kind, so only the kind
     * and the id tell the pushes apart.
     */
    private static RemoteMessage push(String tipo, String id) {
        Map<String, String> dados = new HashMap<>();
        dados.put("pid", tipo);
        dados.put("id", id);
        dados.put("cid", "9");
        dados.put("tx", "Olá");
        return new RemoteMessage(dados);
    }

    /**
     * Reads the driver's record on the stub server; before any acknowledgement the array is
     * absent, which counts as zero.
     */
    private static int ackRecebidos() throws Exception {
        JsonArray acks = StubServer.start(StubServer.PORTA).taxista("motorista").getAsJsonArray("pushes_recebidos");
        return acks == null ? 0 : acks.size();
    }

    /**
     * Kinds 17, 16, 19 and 112 go, in that order, to the chat, support point, ride and status
     * receivers, each of which records the payload's text or id.
     */
    @Test
    public void cadaPushChegaAosReceiversDoSeuTipoEERecebidoNoServidor() throws Exception {
        entrar();
        MessageController mc = MessageController.getInstance(app);
        mc.addClientReceiver((IChatReceiver) obj -> recebidos.add("chat " + ((PushPayloadObj) obj).getMensagemWAJson().tx));
        mc.addClientReceiver((IPontoApoioReceiver) obj -> recebidos.add("pa " + ((PushPayloadObj) obj).getId()));
        // This receiver type returns a boolean, so it records only payloads of type PushPayloadObj
        // and answers with whether it recorded one.
        mc.addClientReceiver((ISolicitacaoReceiver) obj -> obj instanceof PushPayloadObj && recebidos.add("corrida " + ((PushPayloadObj) obj).getId()));
        mc.addClientReceiver((IStatusChangeReceiver) obj -> recebidos.add("status " + ((PushPayloadObj) obj).getId()));
        TaxiFirebaseMessagingService fcm = Robolectric.buildService(TaxiFirebaseMessagingService.class).create().get();

        fcm.onMessageReceived(push("17", "p1"));
        fcm.onMessageReceived(push("16", "p2"));
        fcm.onMessageReceived(push("19", "p3"));
        fcm.onMessageReceived(push("112", "p4"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("chat Olá", "pa p2", "corrida p3", "status p4"), recebidos);
        // Acknowledgements go to the server off the main thread, so the test polls for up to about
        // three seconds until all four are there.
        for (int i = 0; i < 100 && ackRecebidos() < 4; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JsonArray noServidor = StubServer.start(StubServer.PORTA).taxista("motorista").getAsJsonArray("pushes_recebidos");
        assertEquals(4, noServidor.size());
        assertTrue(noServidor.toString().contains("p4"));

        // The token is saved as soon as onNewToken returns, with no looper step in between.
        fcm.onNewToken("token-novo");
        assertEquals("token-novo", FcmConfigObj.carregar(app).getToken());
    }

    @Test
    public void semPermissaoDeLocalizacaoATelaPrincipalPedeA() {
        entrar();
        // Both location permissions are refused before the main screen starts, which sends it to
        // the permission explanation instead.
        shadowOf(app).denyPermissions(ManagerUtil.getLocationPermissions());

        // Once the driver taps through the two screens, the system request must include every
        // location permission the app asks for.
        Activity tela = AppStart.iniciar(new Intent(app, MainTaxistaActivity.class));
        assertTrue(tela instanceof SolicitarPermissaoActivity);
        tela.findViewById(R.id.btnContinuar).performClick();
        tela = AppStart.seguir();
        assertTrue(tela instanceof SolicitarPermissaoDetalhesActivity);
        tela.findViewById(R.id.btnPermitir).performClick();

        assertTrue(Arrays.asList(shadowOf(tela).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(ManagerUtil.getLocationPermissions())));
    }
}
