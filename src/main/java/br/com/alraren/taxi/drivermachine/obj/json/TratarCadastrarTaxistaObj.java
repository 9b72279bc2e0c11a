/*
 * Carries the registration request: the user id, the registration data, whether the terms were
 * sent, and the ids of the accepted terms of use and privacy policy; each field is transient, so
 * Java serialization of this object keeps none of them.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * Request and reply of "taxista/cadastrar": the driver's registration, sent as one JSON text, with
 * the terms that he accepted.
 */
public class TratarCadastrarTaxistaObj extends DefaultObj {
    private transient String user_id;
    /**
     * Typed as Object, so any value fits, and the class checks nothing about it.
     */
    private transient Object taxista;
    /**
     * Primitive, so it stays false until setTermo_enviado(true) is called.
     */
    private transient boolean termo_enviado;
    private transient String termos_uso_id;
    private transient String politica_privacidade_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Object getTaxista() {
        return taxista;
    }

    public void setTaxista(Object taxista) {
        this.taxista = taxista;
    }

    public boolean getTermo_enviado() {
        return termo_enviado;
    }

    public void setTermo_enviado(boolean termo_enviado) {
        this.termo_enviado = termo_enviado;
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
