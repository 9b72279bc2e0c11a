/*
 * Holds the ids sent to accept terms: the bandeira, the driver, the terms of use and the privacy
 * policy. Each is a transient string, and the class declares no reply field.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * The driver's acceptance of the central's current terms of use and privacy policy.
 */
public class AceitarTermoObj extends DefaultObj {
    private static final long serialVersionUID = -1108611763305260494L;

    /**
     * All four fields are transient, so Java serialization of the object skips them, and it writes
     * none of these ids.
     */
    private transient String bandeira_id;
    private transient String taxista_id;
    private transient String termos_uso_id;
    private transient String politica_privacidade_id;

    public String getBandeira_id() {
        return bandeira_id;
    }

    public void setBandeira_id(String bandeira_id) {
        this.bandeira_id = bandeira_id;
    }

    public String getTaxista_id() {
        return taxista_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public String getTermos_uso_id() {
        return termos_uso_id;
    }

    public void setTermos_uso_id(String termos_uso_id) {
        this.termos_uso_id = termos_uso_id;
    }

    public String getPolitica_privacidade_id() {
        return politica_privacidade_id;
    }

    public void setPolitica_privacidade_id(String politica_privacidade_id) {
        this.politica_privacidade_id = politica_privacidade_id;
    }
}
