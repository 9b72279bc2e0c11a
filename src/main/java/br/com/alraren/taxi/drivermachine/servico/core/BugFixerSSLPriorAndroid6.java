package br.com.alraren.taxi.drivermachine.servico.core;

import android.content.Context;
import android.os.Build;

/**
 * Below Android 6 the platform's TLS lacks what the server needs. The app supports only newer
 * devices (minSdkVersion 23), so there is nothing to fix and no restart is ever needed.
 */
public class BugFixerSSLPriorAndroid6 {

    public static boolean doFix(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean getNeedRestart() {
        return false;
    }
}
