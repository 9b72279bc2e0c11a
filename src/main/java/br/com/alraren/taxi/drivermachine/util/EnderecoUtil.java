package br.com.alraren.taxi.drivermachine.util;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.json.UFObj;
import br.com.alraren.taxi.drivermachine.servico.UFService;

/**
 * Keeps the list of states (UFs) that the address forms offer.
 */
public class EnderecoUtil {

    private static UFObj listaUFs;

    /** Loads the bundled state list once. */
    public static void setListaUFs(Context ctx) {
        if (listaUFs == null) {
            new UFService(ctx, (mensagem, dados) -> listaUFs = (UFObj) dados).enviar(null);
        }
    }
}
