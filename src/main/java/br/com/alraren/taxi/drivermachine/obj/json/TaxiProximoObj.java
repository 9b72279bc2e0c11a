/*
 * Pairs a request position and user id, all transient, with a response array of nearby drivers;
 * response is the only field that Java serialization of this object keeps.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import java.io.Serializable;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * The free drivers near a position.
 */
public class TaxiProximoObj extends DefaultObj {
    private static final long serialVersionUID = 1407363972033964206L;

    private transient String user_id;
    private transient Double latitude;
    private transient Double longitude;
    /**
     * No method here assigns it, so getResponse returns null until something outside these methods
     * fills the field, and it hands back the array itself, not a copy.
     */
    private TaxiProximo[] response;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public TaxiProximo[] getResponse() {
        return response;
    }

    public static class TaxiProximo implements Serializable {
        private static final long serialVersionUID = 2419807396066140411L;
        public String id;
        /**
         * Primitive doubles, so they are never null and start at 0.0.
         */
        public double lat;
        public double lng;
    }
}
