/*
 * Pending-action flag; parsing accepts exact constant names and falls back to NONE.
 */
package br.com.alraren.taxi.drivermachine.obj.enumerator;

public enum NPSAcaoPendenteEnum {
    NONE,
    PENDING;

    public static NPSAcaoPendenteEnum toNPSAcaoPendenteEnum(String acao) {
        try {
            // valueOf throws on null or unknown names; the catch turns both cases into NONE.
            return valueOf(acao);
        } catch (Exception e) {
            return NONE;
        }
    }
}
