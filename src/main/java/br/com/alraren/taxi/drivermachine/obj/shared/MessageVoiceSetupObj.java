/*
 * Holds one shared on/off setting in "SHARED_PREFS" under "MessageVoiceSetupObj_ativo": carregar
 * builds the single instance from storage once, setAtivo changes it in memory, and salvar writes
 * it back.
 */
package br.com.alraren.taxi.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

public class MessageVoiceSetupObj {

    private static MessageVoiceSetupObj instance;

    private Boolean ativo;

    /**
     * ativo is unboxed by putBoolean, so it must be non-null; an instance from carregar always has
     * it set.
     */
    public void salvar(Context context){
        SharedPreferences         prefs = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor  editor = prefs.edit();

        editor.putBoolean("MessageVoiceSetupObj_ativo", ativo);
        editor.commit();
    }

    public static synchronized MessageVoiceSetupObj carregar(Context context){
        if(instance == null) {
            instance = new MessageVoiceSetupObj();

            SharedPreferences prefs = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
            // A never-saved setting loads as false.
            instance.setAtivo(prefs.getBoolean("MessageVoiceSetupObj_ativo", false));
        }

        return instance;
    }

    /**
     * Private, so carregar is the only way to obtain an instance.
     */
    private  MessageVoiceSetupObj() {
    }

    public Boolean isAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }
}
