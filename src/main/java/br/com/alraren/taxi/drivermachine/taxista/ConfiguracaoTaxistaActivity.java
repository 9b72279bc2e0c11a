/*
 * Shows the driver's settings as check boxes and stores every change at once, and links to the
 * conversations and the support-point queues. Each plain box is wired by ligar, which shows the
 * value read from PreferencesObj and writes changes under its key in the default shared
 * preferences. The floating-widget box instead goes through PreferencesObj and restarts
 * FloatingWidgetService so the widget follows the new value.
 */
package br.com.alraren.taxi.drivermachine.taxista;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import br.com.alraren.taxi.drivermachine.ControllerActivity;
import br.com.alraren.taxi.drivermachine.FloatingWidgetService;
import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.obj.shared.PreferencesObj;
import br.com.alraren.taxi.drivermachine.taxista.msgs.ConversasActivity;
import br.com.alraren.taxi.drivermachine.taxista.pa.ListaPAActivity;

/**
 * The driver's settings, kept in the preferences that PreferencesObj reads, and the ways to the
 * conversations and the queues.
 */
public class ConfiguracaoTaxistaActivity extends ControllerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configuracao_taxista);
        ((TextView) findViewById(R.id.txtHeader)).setText(R.string.configuracoes);
        Button btnBack = findViewById(R.id.btnBackHeader);
        btnBack.setText(R.string.voltar);
        btnBack.setOnClickListener(v -> finish());
        // Read once for the initial states; later changes are written straight to the preferences
        // and not read back here.
        PreferencesObj prefs = PreferencesObj.getInstance(this);
        // The first four keys are written as literals, the last two through PreferencesObj's
        // constants; each box must use the key PreferencesObj reads for that setting.
        ligar(R.id.chkSomRepetido, "pref_freq_sound", prefs.isRepeatedSound());
        ligar(R.id.chkSomAlternativo, "pref_alternate_sound", prefs.isAlternativeSound());
        ligar(R.id.chkPopupMensagens, "pref_pop_message", prefs.isPopupMessages());
        ligar(R.id.chkAlertaPendentes, "pref_alerta_pendencias", prefs.isAlertaPendentes());
        ligar(R.id.chkVolumeAutomatico, PreferencesObj.PREF_AUTOMATIC_VOLUME, prefs.isAutomaticVolume());
        ligar(R.id.chkVibrar, PreferencesObj.PREF_VIBRATE_NEW_CALLS, prefs.isVibrateNewCalls());
        CheckBox chkFlutuante = findViewById(R.id.chkFlutuante);
        // Set before the listener is attached, so opening the screen does not start the service.
        chkFlutuante.setChecked(prefs.isExibirFloatingWidget());
        chkFlutuante.setOnCheckedChangeListener((botao, marcado) -> {
            prefs.setFloatingWidgetPrefs(marcado);
            // The floating button follows at once: shown, or removed.
            startService(new Intent(this, FloatingWidgetService.class));
        });
        findViewById(R.id.btnConversas).setOnClickListener(v -> startActivity(new Intent(this, ConversasActivity.class)));
        findViewById(R.id.btnFilas).setOnClickListener(v -> startActivity(new Intent(this, ListaPAActivity.class)));
    }

    /** The box shows the setting and keeps each change under its key. */
    private void ligar(int id, String chave, boolean valor) {
        CompoundButton caixa = findViewById(id);
        // The listener is attached only after this, so showing the stored value does not write it
        // back.
        caixa.setChecked(valor);
        caixa.setOnCheckedChangeListener((botao, marcado) ->
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(chave, marcado).apply());
    }
}
