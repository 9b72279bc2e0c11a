/*
 * Ways a ride fare is calculated, each with a one-letter code.
 */
package br.com.alraren.taxi.drivermachine.obj.enumerator;

public enum MetodoCalculoCorridaEnum {
    PRE_CALCULADO_FIXO("R"),
    PRE_CALCULADO_VARIVEL("V"),
    POS_CALCULADO("S");

    private String name;

    MetodoCalculoCorridaEnum(String n) { name = n; }

    public String getData() { return name; }

    /**
     * Matches codes ignoring case, so "r" gives PRE_CALCULADO_FIXO; null or unknown codes give
     * null.
     */
    public static MetodoCalculoCorridaEnum fromString(String metodo) {
        if (metodo != null) {
            for (MetodoCalculoCorridaEnum m : MetodoCalculoCorridaEnum.values()) {
                if (metodo.equalsIgnoreCase(m.name)) {
                    return m;
                }
            }
        }
        return null;
    }
}
