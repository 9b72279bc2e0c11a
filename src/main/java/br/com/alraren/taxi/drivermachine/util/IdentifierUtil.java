package br.com.alraren.taxi.drivermachine.util;

/**
 * Checks of Brazilian identity numbers.
 */
public class IdentifierUtil {

    /** A CPF of 11 digits whose two check digits match, not one digit repeated. */
    public static boolean validaCPF(String cpf) {
        if (cpf == null || !cpf.matches("\\d{11}") || cpf.chars().distinct().count() == 1) return false;
        return digitoCPF(cpf, 9) == cpf.charAt(9) - '0' && digitoCPF(cpf, 10) == cpf.charAt(10) - '0';
    }

    /** The check digit that follows the first n digits. */
    private static int digitoCPF(String cpf, int n) {
        int soma = 0;
        for (int i = 0; i < n; i++) soma += (cpf.charAt(i) - '0') * (n + 1 - i);
        int resto = (soma * 10) % 11;
        return resto == 10 ? 0 : resto;
    }
}
