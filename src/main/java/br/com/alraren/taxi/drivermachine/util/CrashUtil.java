/*
 * Sends every note to the device log under one tag: plain notes at info level, keys at debug level
 * as "chave = valor", and exceptions at error level with their stack trace.
 */
package br.com.alraren.taxi.drivermachine.util;

import android.util.Log;

/**
 * Crash-report notes: breadcrumbs, keys and non-fatal exceptions, written to the device log.
 */
public class CrashUtil {

    private static final String TAG = "CrashUtil";

    public static void log(String mensagem) {
        Log.i(TAG, mensagem);
    }

    public static void logException(Throwable t) {
        Log.e(TAG, "Non-fatal", t);
    }

    public static void setString(String chave, String valor) {
        Log.d(TAG, chave + " = " + valor);
    }

    public static void setBool(String chave, Boolean valor) {
        // A null Boolean is logged as "null".
        Log.d(TAG, chave + " = " + valor);
    }

    public static void setLong(String chave, long valor) {
        Log.d(TAG, chave + " = " + valor);
    }
}
