/*
 * Gender values with one-letter codes, which Gson also uses for JSON. The static helpers classify
 * free text by its first letter, and the description methods turn a constant or such text into a
 * localized label.
 */
package br.com.alraren.taxi.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.util.Util;

import com.google.gson.annotations.SerializedName;

public enum SexoEnum {
    /**
     * SerializedName makes Gson read and write these constants as the one-letter codes rather than
     * the constant names.
     */
    @SerializedName("M")
    MASCULINO("M"),
    @SerializedName("F")
    FEMININO("F"),
    @SerializedName("N")
    NAO_INFORMAR("N"),
    @SerializedName("O")
    OUTRO("O");
    
    private final String sexo;

    SexoEnum(String s) {
        sexo = s;
    }

    public String getData() {
        return this.sexo;
    }

    public static boolean isFeminino(String sexo) {
        if (Util.ehVazio(sexo)) {
            return false;
        }
        // Only the first character counts, uppercased, so "f" or "Feminino" both match; empty
        // input returns false before substring runs.
        return FEMININO.getData().equals(sexo.substring(0, 1).toUpperCase());
    }

    public static boolean isMasculino(String sexo) {
        if (Util.ehVazio(sexo)) {
            return false;
        }
        return MASCULINO.getData().equals(sexo.substring(0, 1).toUpperCase());
    }

    public String getDescription(Context context) {
        switch(this) {
            case MASCULINO: return context.getString(R.string.masculino);
            case FEMININO: return context.getString(R.string.feminino);
            case NAO_INFORMAR: return context.getString(R.string.naoInformar);
            case OUTRO: return context.getString(R.string.outro);
            default: return "";
        }
    }

    public static String getDescription(Context context, String sexo) {
        // Only the first letter counts, as in isFeminino; anything else, empty included, is not
        // informed.
        if (isMasculino(sexo)) {
            return context.getResources().getString(R.string.masculino);
        } else if (isFeminino(sexo)) {
            return context.getResources().getString(R.string.feminino);
        } else if (!Util.ehVazio(sexo) && OUTRO.getData().equals(sexo.substring(0, 1).toUpperCase())) {
            return context.getResources().getString(R.string.outro);
        } else {
            return context.getResources().getString(R.string.naoInformar);
        }
    }
}
