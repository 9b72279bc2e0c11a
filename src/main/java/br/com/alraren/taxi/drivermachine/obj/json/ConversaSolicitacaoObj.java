package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * The conversation of a ride, opened by the server the first time it is asked for.
 */
public class ConversaSolicitacaoObj extends DefaultObj {
    private static final long serialVersionUID = -803532419964781215L;

    private transient String taxista_id;
    private transient String solicitacao_id;
    private Conversa response;

    public String getTaxista_id() {
        return taxista_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public String getSolicitacao_id() {
        return solicitacao_id;
    }

    public void setSolicitacao_id(String solicitacao_id) {
        this.solicitacao_id = solicitacao_id;
    }

    public Conversa getResponse() {
        return response;
    }
}
