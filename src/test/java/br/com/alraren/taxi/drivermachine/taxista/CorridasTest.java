/*
 * Drives the rides screens and the settings screen with clicks and checks what their rows and
 * preferences hold. The first test turns the ringer up and gives each sound a one-minute length,
 * so a beep stays playing long enough to see. It then checks a pending row and a delivery row,
 * switches to scheduled rides and checks that row. The second test runs the floating button's
 * service under an overlay grant and checks that the button opens the main screen. It then flips
 * three settings checkboxes, reads them back through PreferencesObj, watches the button go away,
 * and round-trips a string set through SharedPreferencesSet.
 */
package br.com.alraren.taxi.drivermachine.taxista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import br.com.alraren.taxi.drivermachine.AppTeste;
import br.com.alraren.taxi.drivermachine.FloatingWidgetService;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.shared.PreferencesObj;
import br.com.alraren.taxi.drivermachine.obj.shared.SharedPreferencesSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubstart.AppStart;

/** The pending and scheduled rides, the settings that PreferencesObj reads, the floating button. */
public class CorridasTest extends AppTeste {

    @Test
    public void corridasPendentesEProgramadas() throws Exception {
        // The ringer is on, and each sound lasts a minute.
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // MediaInfo(60000, 0) means 60000 ms long with no preparation delay, so a started sound is
        // still playing when the test looks.
        ShadowMediaPlayer.setMediaInfoProvider(fonte -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> sons = new ArrayList<>();
        // Collects every MediaPlayer created, so the test can find a playing one without knowing
        // which code made it.
        ShadowMediaPlayer.setCreateListener((som, sombra) -> sons.add(som));
        entrar().findViewById(R.id.btnCorridas).performClick();
        Activity corridas = AppStart.seguir();
        ListView lista = corridas.findViewById(R.id.listaCorridas);
        esperar(() -> lista.getAdapter() != null);
        // One pending ride and one delivery.
        assertEquals(2, lista.getCount());
        // Pending rides not seen before play the pending-ride beep.
        esperar(() -> sons.stream().anyMatch(MediaPlayer::isPlaying));

        View pendente = linha(lista, 0);
        assertEquals("Hospital, Rua Vergueiro, 1000 - Paraíso, São Paulo", texto(pendente, R.id.txtEndereco));
        assertEquals("Aeroporto de Congonhas", texto(pendente, R.id.txtDestino));
        assertEquals("Comum 1.2x", texto(pendente, R.id.txtCategoria));
        assertEquals("Passageiro com cadeira de rodas", texto(pendente, R.id.txtNota));
        assertEquals("Dinheiro (10% de desconto)", texto(pendente, R.id.txtPagamento));
        // The pending ride has an address, so its id field stays hidden; the delivery below shows
        // its id, 602.
        assertEquals(View.GONE, pendente.findViewById(R.id.txtOS).getVisibility());

        // A delivery without an address: its id, and the summary in place of the observation.
        View entrega = linha(lista, 1);
        assertEquals("Nova solicitação", texto(entrega, R.id.txtEndereco));
        assertEquals("602", texto(entrega, R.id.txtOS));
        assertEquals("Ganho R$\u00a015,50 · 6.3 km · 2 parada(s) · com retorno", texto(entrega, R.id.txtObs));
        assertEquals("Faturado - Loja Central", texto(entrega, R.id.txtPagamento));

        corridas.findViewById(R.id.btnProgramadas).performClick();
        esperar(() -> lista.getCount() == 1);
        View programada = linha(lista, 0);
        // Only the tail is compared: the time 14h30 and the 15-minute advance notice.
        assertTrue(texto(programada, R.id.txtAgenda).endsWith(" - 14h30  (antec. 15 min)"));
        assertEquals("Avenida Paulista, 900 - Bela Vista", texto(programada, R.id.txtEndereco));
        assertEquals("R$\u00a041,00", texto(programada, R.id.txtValor));
    }

    @Test
    public void configuracaoGuardaOQuePreferencesObjLeEOBotaoFlutuanteASegue() throws Exception {
        // Without the overlay grant the service has no window to add the button to.
        ShadowSettings.setCanDrawOverlays(true);
        Activity principal = entrar();
        // The launch started the floating button's service, which the device runs: the button shows.
        ServiceController<FloatingWidgetService> flutuante = Robolectric.buildService(FloatingWidgetService.class,
                servicoIniciado(FloatingWidgetService.class)).create().startCommand(0, 1);
        // The button is taken as the last view added through the window manager.
        ShadowWindowManagerImpl janelas = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View botao = janelas.getViews().get(janelas.getViews().size() - 1);
        assertTrue(botao instanceof ImageView);
        botao.performClick();
        // A tap on the button is expected to start MainTaxistaActivity.
        assertEquals(MainTaxistaActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        principal.findViewById(R.id.btnConfiguracoes).performClick();
        Activity configuracao = AppStart.seguir();
        // The same instance is read before and after the clicks, so the asserts show that it reads
        // the current stored values.
        PreferencesObj prefs = PreferencesObj.getInstance(app);
        assertTrue(prefs.isVibrateNewCalls());
        // Each click toggles one box: vibrate goes from true to false, repeated sound turns on,
        // and the floating button turns off.
        configuracao.findViewById(R.id.chkVibrar).performClick();
        configuracao.findViewById(R.id.chkSomRepetido).performClick();
        configuracao.findViewById(R.id.chkFlutuante).performClick();
        assertFalse(prefs.isVibrateNewCalls());
        assertTrue(prefs.isRepeatedSound());
        assertFalse(prefs.isExibirFloatingWidget());
        // Turning the floating button off also leaves the floating alert off.
        assertFalse(prefs.isExibirFloatingAlert());
        // Turned off, the switch starts the service at once, which removes the button and ends.
        assertNotNull(servicoIniciado(FloatingWidgetService.class));
        // Start id 2 delivers the intent the switch sent; the service then removes the button and
        // stops itself, as the two asserts check.
        flutuante.startCommand(0, 2);
        assertFalse(janelas.getViews().contains(botao));
        assertTrue(shadowOf(flutuante.get()).isStoppedBySelf());

        // A set kept in the preferences comes back, a map's key set view as well.
        Map<String, String> vistas = new HashMap<>();
        vistas.put("601", "P");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        // A HashMap key-set view is passed instead of a plain set, and commit writes it at once,
        // before the read.
        SharedPreferencesSet.putStringSet(sp.edit(), "vistas", vistas.keySet()).commit();
        // The TreeSet is only the default for a missing key. Set equality compares elements, so
        // the key set equals whatever set type comes back.
        assertEquals(vistas.keySet(), SharedPreferencesSet.getStringSet(sp, "vistas", new TreeSet<>()));
    }
}
