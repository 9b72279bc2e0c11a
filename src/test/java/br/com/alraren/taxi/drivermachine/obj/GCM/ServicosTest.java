/*
 * Checks the driver's background work against the stub server: the polling service and location
 * updates started by the main screen, status changes, position reports, starting again after a
 * device boot, and the forced logout when the same account logs in elsewhere. Server state is read
 * through noServidor, and campo compares one field of the driver's record. Calls to the stub
 * server are answered off the main thread, so each check polls with esperar. Several tests run the
 * polling executors directly instead of waiting for the service's own thread.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.AppTeste;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.GCM.Polling.SE_AlterarStatusTaxi;
import br.com.alraren.taxi.drivermachine.obj.GCM.Polling.SE_TaxiPosicao;
import br.com.alraren.taxi.drivermachine.obj.GCM.Polling.ServiceExecutor;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.taxista.LoginTaxistaActivity;
import br.com.alraren.taxi.drivermachine.taxista.MainTaxistaActivity;
import br.com.alraren.taxi.drivermachine.util.Util;
import br.com.alraren.taxi.drivermachine.util.location.LocationService;

import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import stubstart.AppStart;

/** Status, polling service, position and boot, and the forced logout. */
public class ServicosTest extends AppTeste {

    /**
     * Reads the driver record fresh from the stub server on each call, so polling sees new values.
     */
    private static JsonObject noServidor() throws Exception {
        return StubServer.start(StubServer.PORTA).taxista("motorista");
    }

    /**
     * Like CadastroTest's helper, but it only drains the tasks already due on the main looper and
     * sleeps 30 ms of real time between tries, up to 100 tries.
     */
    protected static void esperar(BooleanSupplier condicao) throws Exception {
        for (int i = 0; i < 100 && !condicao.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        assertTrue(condicao.getAsBoolean());
    }

    /**
     * A missing field counts as false, and values are compared as strings. BooleanSupplier cannot
     * throw checked exceptions, so a failure reading from the server becomes an unchecked one.
     */
    private static boolean campo(String campo, String valor) {
        try {
            JsonObject taxista = noServidor();
            return taxista.has(campo) && taxista.get(campo).getAsString().equals(valor);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void servicosIniciamAoEntrarEOToqueAlternaOStatus() throws Exception {
        // The GPS provider is switched on before logging in, so the main screen can ask for
        // location updates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity tela = entrar();
        // With no tap, the main screen started the polling service and the updates: a fix comes, and
        // one pass of the polling loop (run here, as its thread would) sends the status and the position.
        Intent servico = servicoIniciado(ControlPollingService.class);
        assertNotNull(servico);
        darLocalizacao(local(-23.5614, -46.6559, 5));
        // The executors are built from the very intent the main screen sent, and each one is run
        // once here on the test thread.
        for (ServiceExecutor executor : Robolectric.buildService(ControlPollingService.class, servico).get().popularServicos()) {
            executor.execute();
        }
        esperar(() -> campo("status", "L") && campo("lat", "-23.5614"));

        // Each tap switches between free ("L") and busy ("O"), and the server also records that
        // the change came from the button.
        tela.findViewById(R.id.btnStatus).performClick();
        esperar(() -> campo("status", "O"));
        assertEquals("Ocupado", ((TextView) tela.findViewById(R.id.txtStatus)).getText().toString());
        tela.findViewById(R.id.btnStatus).performClick();
        esperar(() -> campo("status", "L"));
        assertTrue(campo("botao_pressionado", "true"));
        // Started again, the services ask for no second set of updates: one fix, one delivery.
        assertNotNull(servicoIniciado(ControlPollingService.class));
        darLocalizacao(local(-23.56, -46.65, 5));
        assertNull(servicoIniciado(LocationService.class));
    }

    /**
     * The position comes from the GPS provider's last known location; no updates are needed.
     */
    @Test
    public void posicaoDoAparelhoChegaAoServidor() throws Exception {
        entrar();
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(-23.5614);
        aqui.setLongitude(-46.6559);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);

        new SE_TaxiPosicao(app).execute();

        esperar(() -> campo("lat", "-23.5614"));
        assertTrue(campo("lng", "-46.6559"));
    }

    /**
     * A second login with another user_id makes the server treat this device as replaced, and the
     * next status call makes the app log out and warn the driver.
     */
    @Test
    public void entrarEmOutroAparelhoFazOServidorForcarLogout() throws Exception {
        assertTrue(entrar() instanceof MainTaxistaActivity);
        // Goes straight to the stub server over HTTP, on the same port that the app uses.
        HttpURLConnection outroAparelho = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.PORTA + "/api/taxista/login").openConnection();
        outroAparelho.setDoOutput(true);
        outroAparelho.getOutputStream().write("login=motorista&senha=taxi123&user_id=outro".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, outroAparelho.getResponseCode());

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Any call that reaches the server could carry the logout; the status change is the one
        // used here, with the provider on as the status call expects.
        new SE_AlterarStatusTaxi(app).execute();
        esperar(() -> !TaxiSetupObj.carregar(app).getLogado());

        assertEquals("Você entrou em outro aparelho. Saindo deste.", mensagem(dialogo()));
        dialogo().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppStart.seguir() instanceof LoginTaxistaActivity);
    }

    /**
     * After a device boot the polling service starts only if a driver is logged in.
     */
    @Test
    public void boot() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // getNextStartedService takes the intent off Robolectric's queue, so the second check sees
        // only what the second broadcast started.
        assertNull("nobody logged in, nothing starts", shadowOf(app).getNextStartedService());

        motoristaLogado();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(ControlPollingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * The service is created after logout, so its loop thread must end by itself without ever
     * sending a status.
     */
    @Test
    public void pollingParaQuandoOMotoristaSai() throws Exception {
        motoristaLogado();
        TaxiSetupObj.carregar(app).doLogout(app);
        ServiceController<ControlPollingService> polling = Robolectric.buildService(ControlPollingService.class).create();
        // The foreground notification starts with the free status, and Util.showIconStatusBar
        // changes the text of that same notification id.
        assertEquals("Livre", shadowOf(shadowOf(polling.get()).getLastForegroundNotification()).getContentText().toString());
        Util.showIconStatusBar(app, "Ocupado");
        assertEquals("Ocupado", shadowOf(shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(ControlPollingService.POLLING_SERVICE_ID)).getContentText().toString());

        // Waits at most five seconds; the assertions that follow tell a finished thread from a
        // timeout.
        polling.get().t.join(5000);

        assertFalse(polling.get().t.isAlive());
        assertFalse(noServidor().has("status"));
    }
}
