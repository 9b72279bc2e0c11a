/*
 * Asks for the dynamic-price areas around a point and holds them. The caller sets the device, the
 * driver, a latitude and a longitude, and the reply fills response with one entry per area. The
 * request fields are transient, so only response is serialized.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import java.io.Serializable;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * The dynamic-price areas near a position, each with its price factor.
 */
public class AreasDinamicasObj extends DefaultObj {
    private static final long serialVersionUID = 3626503560026945939L;

    private transient String user_id;
    private transient String taxista_id;
    /**
     * Boxed Double, so an unset coordinate is null rather than 0.0.
     */
    private transient Double latitude;
    private transient Double longitude;
    private AreaDinamica[] response;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTaxista_id() {
        return taxista_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public AreaDinamica[] getResponse() {
        return response;
    }

    public static class AreaDinamica implements Serializable {
        private static final long serialVersionUID = 5571824030021957714L;
        public String tag;
        public String nome;
        /**
         * Boxed Float, so an area may come with no factor and hold null; unboxing it then throws a
         * NullPointerException.
         */
        public Float fator;
    }
}
