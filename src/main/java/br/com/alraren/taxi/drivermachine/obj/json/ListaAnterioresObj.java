/*
 * Asks for the earlier messages of one conversation. The caller sets the driver, the conversation
 * and primeira, which the class keeps as text, and the reply fills response with MensagemJson
 * entries.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * The messages of a conversation older than the first one shown.
 */
public class ListaAnterioresObj extends DefaultObj {
    private static final long serialVersionUID = 7160958104935862114L;

    /**
     * All three request fields are transient, so serialization leaves them out.
     */
    private transient String taxista_id;
    private transient String conversa_id;
    private transient String primeira;
    private MensagemJson[] response;

    public String getTaxista_id() {
        return taxista_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public String getConversa_id() {
        return conversa_id;
    }

    public void setConversa_id(String conversa_id) {
        this.conversa_id = conversa_id;
    }

    public String getPrimeira() {
        return primeira;
    }

    public void setPrimeira(String primeira) {
        this.primeira = primeira;
    }

    public MensagemJson[] getResponse() {
        return response;
    }
}
