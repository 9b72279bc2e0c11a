/*
 * Holds the data for accepting a ride: who accepts (user_id and taxista_id), the app version, the
 * ride id, an acceptance state code and the driver's coordinates. Every field is transient, and
 * the class declares no reply field.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * Request and reply of "solicitacao/aceitar": the driver takes a ride, from where he is.
 */
public class AceitarCorridaObj extends DefaultObj {
    /**
     * These fields are transient, so Java serialization of the object skips all of them.
     */
    private transient String user_id;
    private transient String taxista_id;
    private transient String versao;
    private transient String id;
    /**
     * estadoAceite is a plain int code, so it is 0 when never set.
     */
    private transient int estadoAceite;
    /**
     * lat and lng are doubles that stay 0.0 when never set.
     */
    private transient double lat;
    private transient double lng;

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

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getEstadoAceite() {
        return estadoAceite;
    }

    public void setEstadoAceite(int estadoAceite) {
        this.estadoAceite = estadoAceite;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
