package br.com.alraren.taxi.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.R;

/**
 * The driver's status, with the code that the server uses for it.
 */
public enum StatusTaxiEnum {
    LIVRE("L", R.string.statusLivre),
    OCUPADO("O", R.string.statusOcupado),
    TRANSICAO("T", R.string.statusTransicao);

    private final String data;
    private final int texto;

    StatusTaxiEnum(String data, int texto) {
        this.data = data;
        this.texto = texto;
    }

    public String getData() {
        return data;
    }

    /** The text of a status code; an unknown code gives an empty text. */
    public static String getText(String data, Context ctx) {
        for (StatusTaxiEnum status : values()) {
            if (status.data.equals(data)) return ctx.getString(status.texto);
        }
        return "";
    }
}
