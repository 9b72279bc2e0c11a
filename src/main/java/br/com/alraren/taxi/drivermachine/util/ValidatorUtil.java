package br.com.alraren.taxi.drivermachine.util;

import android.util.Patterns;

/**
 * Format checks of the registration fields.
 */
public class ValidatorUtil {

    public static boolean validarEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** A CEP of 8 digits, bare ("01310100") or masked ("01310-100"). */
    public static boolean validaCEP(String cep) {
        return cep != null && cep.trim().matches("\\d{5}-?\\d{3}");
    }

    /** A Brazilian phone: area code and 8 digits, or 9 for a mobile (which starts with 9). */
    public static boolean validaNumeroTelefone(String telefone) {
        String digitos = Util.extractOnlyNumbers(telefone);
        return digitos.matches("[1-9]{2}[2-5]\\d{7}") || digitos.matches("[1-9]{2}9\\d{8}");
    }
}
