package br.com.alraren.taxi.drivermachine.obj.telas;

import java.io.Serializable;

/**
 * An address of a ride: its position and, for where the passenger asked to go, that position.
 */
public class EnderecoObj implements Serializable {
    private static final long serialVersionUID = -1841190451873580163L;

    private Double lat;
    private Double lng;
    private Double latDesejado;
    private Double lngDesejado;

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public Double getLatDesejado() {
        return latDesejado;
    }

    public Double getLngDesejado() {
        return lngDesejado;
    }
}
