package br.com.alraren.taxi.drivermachine.util;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import androidx.core.content.ContextCompat;

import br.com.alraren.taxi.drivermachine.BuildConfig;
import br.com.alraren.taxi.drivermachine.CustomApplication;
import br.com.alraren.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.alraren.taxi.drivermachine.obj.shared.PreferencesObj;
import br.com.alraren.taxi.drivermachine.obj.shared.TaxiSetupObj;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Device helpers: network, version, permissions, push token, notifications and sounds.
 */
public class ManagerUtil {

    /** Request code of the app's settings screen, opened to grant a permission by hand. */
    public static final int ACTIVITY_RESULT_APPLICATION_DETAILS = 16;

    private static Ringtone somAlerta;
    /** The RingtoneManager type of somAlerta. */
    private static int tipoSomAlerta;
    /** How long a new ride vibrates, in milliseconds. */
    private static final long VIBRACAO_CORRIDA_MS = 1000;
    private static ToneGenerator somMensagem;
    /** The notification of new chat messages. */
    public static final int MESSAGE_NOTIFICATION_ID = 106;

    /** Plays the click of a button when a list or button is touched; the touch goes on as usual. */
    public static final View.OnTouchListener touchListenerSoundButton = (v, evento) -> {
        if (evento.getAction() == MotionEvent.ACTION_DOWN) v.playSoundEffect(SoundEffectConstants.CLICK);
        return false;
    };

    public static boolean isDeviceOnline(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getAppVersionCode(Context ctx) {
        return BuildConfig.VERSION_CODE;
    }

    public static String getAppVersion(Context ctx) {
        return BuildConfig.VERSION_NAME;
    }

    /** The device IMEI cannot be read from Android 10 on: the installation id stands for it. */
    public static String getIMEI(Context ctx) {
        return TaxiSetupObj.carregar(ctx).getUniqueInstallationId();
    }

    /** Fetches the push token and keeps it with the version code it was fetched for. */
    public static void refreshPushToken(final Context ctx) {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(result -> {
            FcmConfigObj fcm = FcmConfigObj.carregar(ctx);
            fcm.setToken(result.getToken());
            fcm.setVersion(getAppVersionCode(ctx));
            fcm.salvar(ctx);
        });
    }

    public static String[] getLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /** The runtime permissions that the app needs to work, all granted (none is asked for here). */
    public static boolean checkAppPermissions(Context ctx) {
        for (String permissao : getLocationPermissions()) {
            if (ContextCompat.checkSelfPermission(ctx, permissao) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Location granted, in the background too. */
    public static boolean hasLocationPermissions(Context ctx) {
        return hasLocationPermissions(ctx, true);
    }

    /** Location granted: fine and coarse, and, when asked for, in the background too (Android 10 on). */
    public static boolean hasLocationPermissions(Context ctx, boolean emSegundoPlano) {
        for (String permissao : getLocationPermissions()) {
            if (!emSegundoPlano && Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permissao)) continue;
            if (ContextCompat.checkSelfPermission(ctx, permissao) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static boolean hasSystemOverlayPermission(Context ctx) {
        return Settings.canDrawOverlays(ctx);
    }

    /** The device-wide mock location setting of Android before 6. */
    public static boolean isMockLocationOn(Context ctx) {
        return !"0".equals(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));
    }

    public static void cancelAllNotification(Context ctx) {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancelAll();
    }

    public static boolean isApplicationInForeground(Context ctx) {
        return CustomApplication.isActivityVisible();
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getSOVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getBatteryPercentage(Context ctx) {
        BatteryManager bm = (BatteryManager) ctx.getSystemService(Context.BATTERY_SERVICE);
        return bm == null ? -1 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static boolean isPowerPlugged(Context ctx) {
        Intent bateria = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return bateria != null && bateria.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    /**
     * The alert of an offered ride, as the settings ask: over and over until eliminarLoopSom, or
     * once; its stream raised to the maximum first; with a vibration too.
     */
    public static void tocarSomDisponivel(Context ctx) {
        PreferencesObj prefs = PreferencesObj.getInstance(ctx);
        prepareFXSound(ctx);
        if (somAlerta != null && !somAlerta.isPlaying()) {
            if (prefs.isAutomaticVolume()) {
                AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
                audio.setStreamVolume(somAlerta.getStreamType(), audio.getStreamMaxVolume(somAlerta.getStreamType()), 0);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) somAlerta.setLooping(prefs.isRepeatedSound());
            somAlerta.play();
        }
        if (prefs.isVibrateNewCalls()) {
            ((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRACAO_CORRIDA_MS);
        }
    }

    /** Stops the looping alert. */
    public static void eliminarLoopSom() {
        if (somAlerta != null && somAlerta.isPlaying()) somAlerta.stop();
    }

    /** The warning of credits too low: the device's notification sound. */
    public static void playNotificacaoSemCredito(Context ctx) {
        playBipSolicitacaoPendente(ctx);
    }

    /** One beep for a pending ride: the device's notification sound. */
    public static void playBipSolicitacaoPendente(Context ctx) {
        Ringtone bip = RingtoneManager.getRingtone(ctx.getApplicationContext(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (bip != null) bip.play();
    }

    /** Prepares the alert sound: the device's default alarm sound, or its ringtone for the alternative sound. */
    public static void prepareFXSound(Context ctx) {
        int tipo = PreferencesObj.getInstance(ctx).isAlternativeSound() ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_ALARM;
        if (somAlerta == null || tipoSomAlerta != tipo) {
            eliminarLoopSom();
            somAlerta = RingtoneManager.getRingtone(ctx.getApplicationContext(), RingtoneManager.getDefaultUri(tipo));
            tipoSomAlerta = tipo;
        }
    }

    public static void cancelMessageNotification(Context ctx) {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(MESSAGE_NOTIFICATION_ID);
    }

    /** The two-note chime of a new chat message. */
    public static synchronized void blimblom() {
        if (somMensagem == null) somMensagem = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        somMensagem.startTone(ToneGenerator.TONE_PROP_ACK, 300);
    }
}
