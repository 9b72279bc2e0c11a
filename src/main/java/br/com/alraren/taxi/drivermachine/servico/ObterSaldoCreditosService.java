/*
 * Points the shared balance request of ObterSaldoService at the "taxista/obterSaldoCreditos"
 * endpoint. The parent supplies all parameter building and parsing.
 */
package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.servico.core.ICallback;

public class ObterSaldoCreditosService extends ObterSaldoService {

    private static final String URL = "taxista/obterSaldoCreditos";

    public ObterSaldoCreditosService(Context ctx, ICallback callback) {
        super(ctx, URL, callback);
    }
}
