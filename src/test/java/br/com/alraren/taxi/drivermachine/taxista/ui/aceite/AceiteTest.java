/*
 * Tests the ride offer on the main screen against the stub server on StubServer.PORTA. Each test
 * logs in with GPS on at a fixed place, runs the available-rides poll until the offer's text shows
 * in the accept fragment, then taps a button, lets time pass or lets another driver take the ride.
 * It then checks the server's record of the ride and the saved request and taxi state. Driver 101
 * is this device and 202 the other driver, whose requests noServidor posts straight to the server.
 * naTelaPrincipal must run first, since ofertaNaTela and every button lookup read principal.
 */
package br.com.alraren.taxi.drivermachine.taxista.ui.aceite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import br.com.alraren.taxi.drivermachine.AppTeste;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.GCM.Polling.SE_CorridasDisponiveis;
import br.com.alraren.taxi.drivermachine.obj.GCM.Polling.SE_StatusCorridaTaxista;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusTaxiEnum;
import br.com.alraren.taxi.drivermachine.obj.json.CorridasDisponiveisObj;
import br.com.alraren.taxi.drivermachine.obj.shared.PreferencesObj;
import br.com.alraren.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.alraren.taxi.drivermachine.taxista.MainTaxistaActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/** A ride offered on the main screen, accepted, rejected or left to time out. */
public class AceiteTest extends AppTeste {

    /**
     * The main screen, set by naTelaPrincipal; ofertaNaTela and the button lookups need it set.
     */
    private Activity principal;

    /** Logged in, GPS on at a known place, on the main screen. */
    private void naTelaPrincipal() {
        principal = entrar();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is switched on and given a last known fix at -23.56, -46.65 before any
        // offer is polled.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(-23.56);
        aqui.setLongitude(-46.65);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);
    }

    private String ofertaNaTela() {
        // The offer lives in whatever fragment sits in frameAceite.
        AceiteFragment aceite = (AceiteFragment) ((FragmentActivity) principal).getSupportFragmentManager().findFragmentById(R.id.frameAceite);
        // No fragment, or a fragment without a view, reads as no offer; the tests wait for null to
        // know an offer was taken away.
        if (aceite == null || aceite.getView() == null) return null;
        return ((TextView) aceite.getView().findViewById(R.id.txtOS)).getText().toString();
    }

    /** The polling executor asks for the rides offered and the screen shows the first. */
    private void oferta(String os) throws Exception {
        // Runs the poll once, now, rather than waiting for its schedule.
        new SE_CorridasDisponiveis(app).execute();
        // Waiting for this exact text keeps the previous offer's text from meeting the condition.
        esperar(() -> os.equals(ofertaNaTela()));
    }

    private static JsonObject corrida(String id) {
        try {
            return StubServer.start(StubServer.PORTA).corrida(id);
        } catch (java.io.IOException e) {
            // The checked exception is wrapped so the lambdas given to esperar, which cannot throw
            // it, can call this method.
            throw new IllegalStateException(e);
        }
    }

    /** A request that another side (another driver's device, the central) sends to the server. */
    private static void noServidor(String caminho, String corpo) throws Exception {
        // Loopback address on the stub server's port, under its /api/ path.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.PORTA + "/api/" + caminho).openConnection();
        c.setDoOutput(true);
        // With output enabled, writing the form body makes the request a POST.
        c.getOutputStream().write(corpo.getBytes(StandardCharsets.UTF_8));
        // Reading the code sends the request and waits for the reply; anything but 200 fails the
        // test.
        assertEquals(200, c.getResponseCode());
    }

    /** Another driver's device takes the ride at the server. */
    private static void outroMotoristaAceita(String id) throws Exception {
        // Driver 202 accepts the given ride id at the server.
        noServidor("solicitacao/aceitar", "taxista_id=202&id=" + id);
    }

    @Test
    public void corridaAceitaFicaComOMotorista() throws Exception {
        naTelaPrincipal();
        oferta("OS 501");
        TextView aceitar = principal.findViewById(R.id.btnAceitar);
        // The amount carries a no-break space after R$.
        assertEquals("R$\u00a023,50", ((TextView) principal.findViewById(R.id.txtValorGanho)).getText().toString());
        assertEquals("4.2 km", ((TextView) principal.findViewById(R.id.txtEstimativaKm)).getText().toString());
        // One second of the main looper's time moves the button's countdown to 15.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Aceitar (15)", aceitar.getText().toString());

        aceitar.performClick();
        esperar(() -> ofertaNaTela() == null);

        // The server now gives ride 501 to driver 101 with status A.
        assertEquals("101", corrida("501").get("taxista_id").getAsString());
        assertEquals("A", corrida("501").get("status").getAsString());
        assertEquals("501", SolicitacaoSetupObj.carregar(app).getSolicitacaoID());
        assertTrue(SolicitacaoSetupObj.carregar(app).isOrderAccepted());
        // Locally, the request is saved as 501, marked accepted, and the taxi is busy.
        assertEquals(StatusTaxiEnum.OCUPADO, TaxiSetupObj.carregar(app).getStatus());
        assertEquals("Ocupado", ((TextView) principal.findViewById(R.id.txtStatus)).getText().toString());

        // The central cancels the ride: its status poll frees the driver on the open screen.
        noServidor("solicitacao/cancelamento", "taxista_id=101&id=501&motivo_cancelamento_id=11");
        // One run of the ride-status poll is what frees the driver.
        new SE_StatusCorridaTaxista(app).execute();
        esperar(() -> "Livre".equals(((TextView) principal.findViewById(R.id.txtStatus)).getText().toString()));
        // Once free, the status button offers to make the driver busy again.
        assertEquals("Ficar ocupado", ((TextView) principal.findViewById(R.id.btnStatus)).getText().toString());
    }

    @Test
    public void alertaDaCorridaSegueAsConfiguracoes() throws Exception {
        // Vibrate on and repeated sound off (the defaults), automatic volume on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(PreferencesObj.PREF_AUTOMATIC_VOLUME, true).apply();
        // Each sound reports a length of 1000 and no preparation delay, so the shadow player can
        // play the alert without a real media file.
        ShadowMediaPlayer.setMediaInfoProvider(fonte -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> sons = new ArrayList<>();
        // Every player created is recorded; the last one is the offer's alert.
        ShadowMediaPlayer.setCreateListener((som, sombra) -> sons.add(som));
        naTelaPrincipal();
        oferta("OS 501");

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Automatic volume raises the ring stream to its maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));
        MediaPlayer som = sons.get(sons.size() - 1);
        assertTrue(som.isPlaying());
        // Repeated sound is off, so the alert plays once and does not loop.
        assertFalse(som.isLooping());
        // The vibrator ran for 1000 ms.
        assertEquals(1000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void corridaRejeitadaOuIgnoradaERejeitadaNoServidor() throws Exception {
        naTelaPrincipal();
        oferta("OS 501");
        principal.findViewById(R.id.btnRejeitar).performClick();
        // Rejecting adds this driver to the ride's rejeitada_por list at the server, and the offer
        // then leaves the screen.
        esperar(() -> corrida("501").has("rejeitada_por"));
        esperar(() -> ofertaNaTela() == null);

        oferta("OS 502");
        // Seventeen seconds run the countdown out, so the ignored offer leaves the screen and is
        // rejected at the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        esperar(() -> ofertaNaTela() == null);
        esperar(() -> corrida("502").has("rejeitada_por"));
        // The timeout rejects under this driver's id, 101.
        assertEquals("101", corrida("502").getAsJsonArray("rejeitada_por").get(0).getAsString());
        // Neither a rejected nor a timed-out offer leaves a saved request.
        assertNull(SolicitacaoSetupObj.carregar(app).getSolicitacaoID());
    }

    @Test
    public void ofertaQueOutroMotoristaLevaSomeOuERecusada() throws Exception {
        naTelaPrincipal();
        oferta("OS 501");
        outroMotoristaAceita("501");
        // Once ride 501 has been taken, the next poll no longer lists it and the offer leaves
        // without any tap.
        new SE_CorridasDisponiveis(app).execute();
        esperar(() -> ofertaNaTela() == null);

        oferta("OS 502");
        outroMotoristaAceita("502");
        // Here the tap comes after ride 502 was taken, so the server refuses the accept.
        principal.findViewById(R.id.btnAceitar).performClick();
        // The wait skips any ProgressDialog and stops at the message dialog.
        esperar(() -> dialogo() != null && !(dialogo() instanceof ProgressDialog));

        assertEquals("Esta corrida não está mais disponível.", mensagem(dialogo()));
        esperar(() -> ofertaNaTela() == null);
        assertNull(SolicitacaoSetupObj.carregar(app).getSolicitacaoID());
        assertEquals(StatusTaxiEnum.LIVRE, TaxiSetupObj.carregar(app).getStatus());
        // The ride stays with the other driver.
        assertFalse(corrida("502").get("taxista_id").getAsString().equals("101"));
    }

    /**
     * The tap on Aceitar, then, before the accept's reply, the poll's reply that no longer lists the
     * ride reaches the open main screen, as the main looper runs it when that reply comes first.
     */
    private void aceitarEAConsultaTiraAOferta() {
        // The tap starts the accept; the empty poll reply is then handed to the screen before the
        // accept's reply arrives.
        principal.findViewById(R.id.btnAceitar).performClick();
        ((MainTaxistaActivity) principal).notificationCallback(new Gson().fromJson("{\"response\":{\"disponiveis\":[]}}", CorridasDisponiveisObj.class));
        ((FragmentActivity) principal).getSupportFragmentManager().executePendingTransactions();
        assertNull(ofertaNaTela());
    }

    @Test
    public void respostaDoAceiteDepoisQueAConsultaTirouAOferta() throws Exception {
        naTelaPrincipal();
        oferta("OS 501");
        // Ride 501 is taken first, so the late accept reply must still show the notice and leave
        // the driver free.
        outroMotoristaAceita("501");
        aceitarEAConsultaTiraAOferta();
        esperar(() -> dialogo() != null && !(dialogo() instanceof ProgressDialog));
        assertEquals("Esta corrida não está mais disponível.", mensagem(dialogo()));
        assertNull(SolicitacaoSetupObj.carregar(app).getSolicitacaoID());
        assertEquals(StatusTaxiEnum.LIVRE, TaxiSetupObj.carregar(app).getStatus());

        // Dismissed so that the dialog found later is a new one.
        dialogo().dismiss();
        // AceitarCorridaService drops an accept sent within five seconds of the one before.
        Thread.sleep(5000);
        // Ride 502 is still free, so this accept succeeds.
        oferta("OS 502");
        aceitarEAConsultaTiraAOferta();
        // The accept's reply alone saves request 502 and makes the taxi busy, though the poll had
        // already removed the offer.
        esperar(() -> "502".equals(SolicitacaoSetupObj.carregar(app).getSolicitacaoID()));
        assertEquals(StatusTaxiEnum.OCUPADO, TaxiSetupObj.carregar(app).getStatus());
        assertEquals("Ocupado", texto(principal, R.id.txtStatus));
    }
}
