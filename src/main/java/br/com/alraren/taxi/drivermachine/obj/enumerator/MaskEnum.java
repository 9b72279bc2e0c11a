/*
 * Format patterns for CEP and CPF fields, returned unchanged by getMask.
 */
package br.com.alraren.taxi.drivermachine.obj.enumerator;

public enum MaskEnum {
    CEP("#####-###"),
    CPF("###.###.###-##");

    private final String mask;

    MaskEnum(final String mask) {
        this.mask = mask;
    }

    public String getMask() {
        return this.mask;
    }
}
