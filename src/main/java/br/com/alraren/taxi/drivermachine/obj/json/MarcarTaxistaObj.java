/*
 * Groups user, driver and client ids and a tipo_relacionamento value; all four fields are
 * transient, so none of them is in the serialized form, and the class declares no response field
 * of its own.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

public class MarcarTaxistaObj extends DefaultObj {

    private static final long serialVersionUID = -4117226864069090725L;

    /**
     * No constructor fills these, so each starts null until its setter runs.
     */
    private transient String user_id;
    private transient String taxista_id;
    private transient String cliente_id;
    private transient String tipo_relacionamento;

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

    public String getCliente_id() {
        return cliente_id;
    }

    public void setCliente_id(String cliente_id) {
        this.cliente_id = cliente_id;
    }

    public String getTipo_relacionamento() {
        return tipo_relacionamento;
    }

    public void setTipo_relacionamento(String tipo_relacionamento) {
        this.tipo_relacionamento = tipo_relacionamento;
    }
}
