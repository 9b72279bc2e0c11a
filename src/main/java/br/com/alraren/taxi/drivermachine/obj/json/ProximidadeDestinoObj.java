/*
 * Holds the ids of a user, a driver and a ride, with a nearness flag and a position; all six
 * fields are transient, so Java serialization of this object keeps none of them.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * Whether the driver is near the ride's destination, and where that is.
 */
public class ProximidadeDestinoObj extends DefaultObj {
    private static final long serialVersionUID = -3954008306179195437L;

    private transient String user_id;
    private transient String taxista_id;
    private transient String solicitacao_id;
    /**
     * Primitive, so it is false until set, while lat and lng are Double and stay null until set.
     */
    private transient boolean proximo;
    private transient Double lat;
    private transient Double lng;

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

    public String getSolicitacao_id() {
        return solicitacao_id;
    }

    public void setSolicitacao_id(String solicitacao_id) {
        this.solicitacao_id = solicitacao_id;
    }

    public boolean isProximo() {
        return proximo;
    }

    public void setProximo(boolean proximo) {
        this.proximo = proximo;
    }

    /**
     * May be null; unboxing it into a double then throws NullPointerException.
     */
    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    /**
     * Reads the same field as isProximo, so the two getters always agree.
     */
    public boolean getProximo() {
        return proximo;
    }
}
