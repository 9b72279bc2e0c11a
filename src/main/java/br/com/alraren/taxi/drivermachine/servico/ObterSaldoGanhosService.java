/*
 * Points ObterSaldoService's balance request at the "taxista/obterSaldoGanhos" endpoint.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

public class ObterSaldoGanhosService extends ObterSaldoService {

    private static final String URL = "taxista/obterSaldoGanhos";

    public ObterSaldoGanhosService(Context ctx, ICallback callback) {
        super(ctx, URL, callback);
    }

    /**
     * Lets other code read this endpoint path without creating an instance.
     */
    public static String getURL() {
        return URL;
    }
}
