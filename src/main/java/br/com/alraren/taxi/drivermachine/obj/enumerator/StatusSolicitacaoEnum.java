package br.com.alraren.taxi.drivermachine.obj.enumerator;

/**
 * The states of a ride request, in the order a ride goes through them, with the code that the
 * server uses for each.
 */
public enum StatusSolicitacaoEnum {
    PENDENTE("P"),
    AGUARDANDO_ACEITE("G"),
    ACEITO("A"),
    EM_ANDAMENTO("E"),
    FINALIZADO("F"),
    NAO_ATENDIDO("N"),
    CANCELADO("C");

    private final String data;

    StatusSolicitacaoEnum(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public static StatusSolicitacaoEnum fromData(String data) {
        for (StatusSolicitacaoEnum status : values()) {
            if (status.data.equals(data)) return status;
        }
        return null;
    }

    /**
     * Whether a ride may go from one state to another: the first state, the same one again, or a
     * later one; an ended ride (finished, not served or cancelled) changes no more, and any ride
     * not ended may end unserved or cancelled.
     */
    public static boolean checkTransition(String de, String para) {
        StatusSolicitacaoEnum atual = fromData(de);
        StatusSolicitacaoEnum novo = fromData(para);
        if (novo == null) return false;
        if (atual == null || atual == novo) return true;
        if (atual.ordinal() >= FINALIZADO.ordinal()) return false;
        return novo.ordinal() > atual.ordinal();
    }
}
