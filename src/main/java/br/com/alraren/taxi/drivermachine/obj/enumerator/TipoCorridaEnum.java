package br.com.alraren.taxi.drivermachine.obj.enumerator;

/**
 * The kind of ride shown for acceptance: an available one, a pending one or a scheduled one.
 */
public enum TipoCorridaEnum {
    DISPONIVEL(0),
    PENDENTE(1),
    PROGRAMADA(2);

    private final int id;

    TipoCorridaEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The kind of an id; an unknown id is an available ride. */
    public static TipoCorridaEnum getEnumFromID(int id) {
        for (TipoCorridaEnum tipo : values()) {
            if (tipo.id == id) return tipo;
        }
        return DISPONIVEL;
    }
}
