/*
 * Carries only the device and driver ids of an authorization check and declares no reply field of
 * its own.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * The driver's request for his ride that waits for an authorization.
 */
public class AutorizacaoPendenteObj extends DefaultObj {
    private static final long serialVersionUID = 4164596580995592642L;

    /**
     * Both ids are transient, so serialization leaves them out.
     */
    private transient String user_id;
    private transient String taxista_id;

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
}
