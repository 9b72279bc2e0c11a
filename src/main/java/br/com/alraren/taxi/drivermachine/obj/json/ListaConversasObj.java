package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * The driver's conversations: the request carries the driver, the reply the conversations.
 */
public class ListaConversasObj extends DefaultObj {
    private static final long serialVersionUID = 4816652291862540937L;

    private transient String taxista_id;
    private Conversa[] response;

    public String getTaxista_id() {
        return taxista_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public Conversa[] getResponse() {
        return response;
    }
}
