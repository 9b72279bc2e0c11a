/*
 * Carries one lookup of an area outline: the caller fills user_id, taxista_id and tag, and the
 * reply lands in response as a tag plus a table of vertices. The three request fields are
 * transient, so serialization leaves them out and keeps response.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import java.io.Serializable;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * The outline of a dynamic-price area, by its tag.
 */
public class AreaDinamicaVerticesObj extends DefaultObj {
    private static final long serialVersionUID = -1996027448979114879L;

    private transient String user_id;
    private transient String taxista_id;
    private transient String tag;
    /**
     * Nothing in this class assigns it, so it stays null until it is filled from outside the
     * class.
     */
    private AreaDinamicaVertices response;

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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public AreaDinamicaVertices getResponse() {
        return response;
    }

    public static class AreaDinamicaVertices implements Serializable {
        private static final long serialVersionUID = -1318464417420713352L;
        public String tag;
        public double[][] vertices;
    }
}
