/*
 * Gives read access to the user's settings in the default SharedPreferences through one shared
 * instance. Each getter reads the stored value anew on every call, so changes made elsewhere, such
 * as by a settings screen, are seen at once. When a key was never written the getter's default
 * applies.
 */
package br.com.alraren.taxi.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

public class PreferencesObj {
    private static PreferencesObj instance;

    /**
     * Stored as the application context so the shared instance does not keep the caller's Activity
     * alive.
     */
    private Context context;

    /**
     * Key names exposed so other code can read or write the same entries these getters use.
     */
    public static String PREF_AUTOMATIC_VOLUME  = "pref_auto_volume";
    public static String PREF_VIBRATE_NEW_CALLS = "pref_vibrate_new_calls";
    public static String PREF_TIPO_BOTAO_ACEITE = "pref_tipo_botao_aceite";

    private PreferencesObj() {}

    public boolean isRepeatedSound() {
        return PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("pref_freq_sound", false);
    }

    public boolean isAlternativeSound() {
        return PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("pref_alternate_sound", false);
    }

    /**
     * Popup messages, the floating widget and alert, pending alerts and vibration default to true
     * when unset; repeated sound, alternative sound and automatic volume default to false.
     */
    public boolean isPopupMessages() {
        return PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("pref_pop_message", true);
    }

    public boolean isExibirFloatingWidget() {
        return PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("pref_floating_widget", true);
    }

    public boolean isExibirFloatingAlert() {
        return PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("pref_floating_alert", true);
    }

    public boolean isAlertaPendentes() {
        return PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("pref_alerta_pendencias", true);
    }

    public boolean isAutomaticVolume() {
        return PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(PREF_AUTOMATIC_VOLUME, false);
    }

    public boolean isVibrateNewCalls() {
        return PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(PREF_VIBRATE_NEW_CALLS, true);
    }

    /**
     * Returns "0" unless the device runs API 23 or later and the driver configuration enables the
     * draggable accept button; then the stored choice is returned, defaulting to "1". Example: on
     * API 22 the result is "0" whatever is stored.
     */
    public String getTipoBotaoAceite(ConfiguracaoTaxistaSetupObj configuracaoTaxistaSetupObj) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && configuracaoTaxistaSetupObj.isUsarBotaoAceiteArrastavelReskin()) {
            return PreferenceManager.getDefaultSharedPreferences(this.context).getString(PREF_TIPO_BOTAO_ACEITE, "1");
        }

        return "0";
    }

    /**
     * The context from the first call is kept; contexts passed in later calls are ignored.
     */
    public static synchronized PreferencesObj getInstance(Context context){
        if(instance == null) {
            instance = new PreferencesObj();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Both floating keys are written together in one commit, so the alert and widget settings
     * always end up equal after this call.
     */
    public void setFloatingWidgetPrefs(boolean newVal) {
        SharedPreferences sp        = PreferenceManager.getDefaultSharedPreferences(this.context);
        SharedPreferences.Editor se = sp.edit();

        se.putBoolean("pref_floating_alert", newVal);
        se.putBoolean("pref_floating_widget", newVal);

        se.commit();
    }
}
