/*
 * Persists a list of strings in the private preferences file "TXMCloud_Email_List" as a size entry
 * plus one entry per index, and appends by loading the whole list, extending it and saving it
 * back.
 */
package br.com.alraren.taxi.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.alraren.taxi.drivermachine.util.Util;

public class EmailListSetupObj {

    private SharedPreferences prefs;
    private static String arrayName = "TXMCloud_Email_Login";

    public EmailListSetupObj(Context context){
        prefs = context.getSharedPreferences(
                "TXMCloud_Email_List", Context.MODE_PRIVATE);
    }

    /**
     * Saving a shorter array rewrites the size but leaves higher indexed entries in place;
     * loadArray reads only up to the size, so they are not returned.
     */
    public void saveArray(String[] array) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(arrayName + "_size", array.length);

        for (int i = 0; i < array.length; i++){
            editor.putString(arrayName + "_" + i, array[i]);
        }

        editor.commit();
    }

    /**
     * With nothing saved the size defaults to 0 and an empty array comes back; a missing indexed
     * entry yields null in that slot.
     */
    public String[] loadArray() {
        int size = prefs.getInt(arrayName + "_size", 0);
        String array[] = new String[size];

        for (int i = 0; i < size; i++){
            array[i] = prefs.getString(arrayName + "_" + i, null);
        }
        return array;
    }

    /**
     * The result is whatever array Util.addend returns for the loaded list and the email.
     */
    public void addEmail(String email) {
        String[] arrayLista = loadArray();
        arrayLista = Util.addend(arrayLista, email);

        saveArray(arrayLista);
    }
}
