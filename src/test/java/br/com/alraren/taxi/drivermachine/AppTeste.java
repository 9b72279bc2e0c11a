package br.com.alraren.taxi.drivermachine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.obj.GCM.Polling.SE_AlterarStatusTaxi;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.servico.CorridasPendentesService;
import br.com.alraren.taxi.drivermachine.servico.core.CoreCommOkHttp;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;
import br.com.alraren.taxi.drivermachine.util.location.LocationService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;
import stubstart.AppStart;

/** Base of the tests: a new install, the stand-in server running, and the app's own singletons cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTeste {

    protected Application app;

    @Before
    public void novaInstalacao() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (String classe : new String[]{"obj.shared.TaxiSetupObj", "obj.shared.ConfiguracaoTaxistaSetupObj",
                "obj.shared.FcmConfigObj", "obj.shared.ConnectivityObj", "obj.GCM.MessageController",
                "util.location.LocationGooglePlayRetriever", "obj.shared.SolicitacaoSetupObj",
                "obj.shared.RejeitarListSetupObj", "obj.telas.CorridasDisponiveisTaxiObj", "obj.shared.PreferencesObj"}) {
            limpar(Class.forName("br.com.alraren.taxi.drivermachine." + classe), "instance");
        }
        limpar(Class.forName("com.google.firebase.FirebaseApp"), "instance");
        limpar(ManagerUtil.class, "somAlerta");
        limpar(CorridasPendentesService.class, "listaSolicitacaoID");
        com.google.firebase.FirebaseApp.initializeApp(app);
        Field telas = CustomApplication.class.getDeclaredField("telasAbertas");
        telas.setAccessible(true);
        ((List<?>) telas.get(null)).clear();
        // The status guard starts released, as in a new process.
        limpar(SE_AlterarStatusTaxi.class, "isRunning", false);
        // The server's store starts from its data file in each test.
        StubServer.stop();
        StubServer.start(StubServer.PORTA);
    }

    /**
     * The server's replies still on their way are taken before the next test begins, so that none
     * reaches the app's singletons with this test's data.
     */
    @After
    public void esperarRespostas() throws Exception {
        Field campo = CoreCommOkHttp.class.getDeclaredField("client");
        campo.setAccessible(true);
        OkHttpClient client = (OkHttpClient) campo.get(null);
        for (int i = 0; client != null && i < 250 && client.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
    }

    private static void limpar(Class<?> classe, String campo) throws Exception {
        limpar(classe, campo, null);
    }

    /** The static field back to the value that a new process gives it. */
    private static void limpar(Class<?> classe, String campo, Object valor) throws Exception {
        Field f = classe.getDeclaredField(campo);
        f.setAccessible(true);
        f.set(null, valor);
    }

    protected void permitirLocalizacao() {
        shadowOf(app).grantPermissions(ManagerUtil.getLocationPermissions());
    }

    protected void semInternet() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The driver of the server's data, logged in on this device as a login would leave him. */
    protected TaxiSetupObj motoristaLogado() {
        TaxiSetupObj taxi = TaxiSetupObj.carregar(app);
        taxi.setLogin("motorista");
        taxi.setTaxistaID("101");
        taxi.setNome("João da Silva");
        taxi.setVeiculoConfirmado(true);
        taxi.setLogado(true);
        taxi.salvar(app);
        return taxi;
    }

    /** The driver of the server's data logs in on this device, as on the login screen: the main screen. */
    protected Activity entrar() {
        permitirLocalizacao();
        Activity tela = AppStart.abrir(ChooseActivity.class);
        ((EditText) tela.findViewById(R.id.edtLogin)).setText("motorista");
        ((EditText) tela.findViewById(R.id.edtSenha)).setText("taxi123");
        tela.findViewById(R.id.btnEntrar).performClick();
        return AppStart.seguir();
    }

    protected static Location local(double lat, double lng, float precisao) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(precisao);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /** The next service of the class that the app started, those of other classes passed over; null when none. */
    protected Intent servicoIniciado(Class<?> classe) {
        Intent servico;
        do {
            servico = shadowOf(app).getNextStartedService();
        } while (servico != null && !servico.getComponent().getClassName().equals(classe.getName()));
        return servico;
    }

    /** The device gives a location: LocationService gets it as the requested updates deliver it. */
    protected void darLocalizacao(Location location) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        Intent entrega = servicoIniciado(LocationService.class);
        assertNotNull(entrega);
        Robolectric.buildIntentService(LocationService.class, entrega).create().handleIntent();
    }

    /** Lets the main thread and the server's replies run until the condition holds. */
    protected static void esperar(BooleanSupplier condicao) throws Exception {
        for (int i = 0; i < 200 && !condicao.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condicao.getAsBoolean());
    }

    protected static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    /** The row of the list at the position, as its adapter builds it. */
    protected static View linha(ListView lista, int posicao) {
        return lista.getAdapter().getView(posicao, null, lista);
    }

    protected static AlertDialog dialogo() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? d : null;
    }

    protected static String mensagem(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }
}
