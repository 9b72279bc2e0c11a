/*
 * Photo kinds with the string codes "1" and "2" that getData returns.
 */
package br.com.alraren.taxi.drivermachine.obj.enumerator;

public enum FotoTypeEnum {
    FOTO_ROSTO("1"),
    FOTO_AUTONOMIA("2");

    private String fotoType;

    FotoTypeEnum(String type) {
        this.fotoType = type;
    }

    public String getData() {
        return this.fotoType;
    }
}
