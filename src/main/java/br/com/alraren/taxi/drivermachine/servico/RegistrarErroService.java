package br.com.alraren.taxi.drivermachine.servico;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.util.CrashUtil;

/**
 * Keeps the reasons why a background job did not run, in the crash-report notes.
 */
public class RegistrarErroService {

    public static void registrar(Context context, String origem, String mensagem) {
        CrashUtil.log(origem + ": " + mensagem);
    }
}
