/*
 * Asks for a ride's track by user id and id, both transient, and holds the reply, the only field
 * that Java serialization keeps, whose single string is the encoded polyline.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import java.io.Serializable;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * The track that a ride went along, as an encoded polyline.
 */
public class TrajetoObj extends DefaultObj {
    private static final long serialVersionUID = -1008642580169536019L;

    private transient String user_id;
    private transient String id;
    /**
     * No method here sets it, so getResponse returns null until the field is filled from outside
     * these methods.
     */
    private Trajeto response;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Trajeto getResponse() {
        return response;
    }

    public static class Trajeto implements Serializable {
        private static final long serialVersionUID = -7386151962725009447L;
        public String trajeto_polyline;
    }
}
