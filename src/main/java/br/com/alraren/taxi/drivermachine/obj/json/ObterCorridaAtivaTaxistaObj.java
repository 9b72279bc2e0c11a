/*
 * Pairs the user and driver ids, given at construction and marked transient, with a response that
 * wraps an array of DetalhesCorridaJson items. DetalhesCorridaResponse counts those items and
 * treats a missing array as zero.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

public class ObterCorridaAtivaTaxistaObj extends DefaultObj {

    private static final long serialVersionUID = 6569270775961491395L;

    private transient String user_id;
    private transient String taxista_id;
    private DetalhesCorridaResponse response;

    /**
     * The only constructor, so both ids must be supplied when the object is created; the setters
     * can change them later.
     */
    public ObterCorridaAtivaTaxistaObj(String user_id, String taxista_id) {
        this.user_id = user_id;
        this.taxista_id = taxista_id;
    }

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

    public DetalhesCorridaResponse getResponse() {
        return response;
    }

    public void setResponse(DetalhesCorridaResponse response) {
        this.response = response;
    }

    public static class DetalhesCorridaResponse {
        private DetalhesCorridaJson[] solicitacoes;

        public DetalhesCorridaJson[] getSolicitacoes() {
            return solicitacoes;
        }

        public void setSolicitacoes(DetalhesCorridaJson[] solicitacoes) {
            this.solicitacoes = solicitacoes;
        }

        public int getQtdSolicitacoes() {
            // A null array counts as 0 instead of throwing; an empty array also gives 0.
            if (this.getSolicitacoes() == null) {
                return 0;
            }
            return this.getSolicitacoes().length;
        }
    }
}
