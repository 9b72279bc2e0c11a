/*
 * Carries a ride asked for by the driver on a passenger's behalf. The request parts (user_id,
 * taxista_id, solicitacao) are marked transient, and the reply is kept in response, typed with the
 * nested classes of SolicitarTaxiObj.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * A ride asked for by the driver on a passenger's behalf; the reply is the ride opened.
 */
public class AbrirCorridaObj extends DefaultObj {
    private static final long serialVersionUID = 3723149190595139521L;

    /**
     * These fields are transient, so Java serialization of the object skips them and keeps only
     * response.
     */
    private transient String user_id;
    private transient String taxista_id;
    private transient SolicitarTaxiObj.SolicitacaoObj solicitacao;
    private SolicitarTaxiObj.SolicitarTaxiJson response;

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

    public SolicitarTaxiObj.SolicitacaoObj getSolicitacao() {
        return solicitacao;
    }

    public void setSolicitacao(SolicitarTaxiObj.SolicitacaoObj solicitacao) {
        this.solicitacao = solicitacao;
    }

    /**
     * response has no setter here, so it stays null until it is filled from a reply.
     */
    public SolicitarTaxiObj.SolicitarTaxiJson getResponse() {
        return response;
    }
}
