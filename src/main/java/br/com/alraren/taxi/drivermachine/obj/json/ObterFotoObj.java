/*
 * Carries the user and photo ids for a photo request and the image bytes that come back; each of
 * the three fields is transient, so Java serialization of this object keeps none of them.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * A stored photo: asked for by its id, received as the image's bytes.
 */
public class ObterFotoObj extends DefaultObj {
    private static final long serialVersionUID = 814452744125032525L;

    private transient String user_id;
    private transient String id;
    private transient byte[] imageBytes;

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

    /**
     * Returns the array itself, not a copy.
     */
    public byte[] getImageBytes() {
        return imageBytes;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }
}
