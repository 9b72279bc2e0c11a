/*
 * Caches the FCM token and version in one shared instance read from "SHARED_PREFS" on first use,
 * with "" and 0 as defaults when nothing was stored. Callers change the fields through the setters
 * and call salvar to write them back.
 */
package br.com.alraren.taxi.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

public class FcmConfigObj {

    private static FcmConfigObj instance;

    private String token;
    private int version;

    /**
     * Writes this object's current fields with a synchronous commit, so the values are on disk
     * when the method returns.
     */
    public void salvar(Context context){
        SharedPreferences prefs = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Configuracao_token", token);
        editor.putInt("Configuracao_version", getVersion());
        editor.commit();
    }

    /**
     * Only the first call reads storage; later calls return the same object, so its setters affect
     * every caller while stored values change only through salvar.
     */
    public static synchronized FcmConfigObj carregar(Context context){
        // local de referência para os dados da chave fcm
        if(instance == null) {
            instance = new FcmConfigObj();
            SharedPreferences prefs = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
            instance.setToken(prefs.getString("Configuracao_token", ""));
            instance.setVersion(prefs.getInt("Configuracao_version", 0));
        }

        return instance;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
