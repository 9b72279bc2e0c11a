package br.com.alraren.taxi.drivermachine.obj.enumerator;

/**
 * Descreve os tipos de pagamentos possíveis.
 */

public enum FormaPagamentoEnum {
    /**
     * getData returns the one-letter code, B or C.
     */
    BOLETO("B"),
    CREDITO("C");

    private String fp;

    FormaPagamentoEnum(String forma) {
        fp = forma;
    }

    public String getData() {
        return fp;
    }
}
