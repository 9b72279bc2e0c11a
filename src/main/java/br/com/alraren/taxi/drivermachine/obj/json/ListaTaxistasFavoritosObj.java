/*
 * Holds a client's favourite drivers: two transient identifiers and a response array of
 * TaxistaFavoritoJson. Each entry carries its own id and rating data plus a nested Taxista, which
 * in turn holds a RelacionamentoCliente with a relation type. All nested values are strings, so
 * any numeric rating or date must be parsed by the caller.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

public class ListaTaxistasFavoritosObj extends DefaultObj {

    private static final long serialVersionUID = -3498739503733109998L;

    /**
     * Both ids are transient, so they stay outside the serialized form and can only be reached
     * through their accessors.
     */
    private transient String user_id;
    private transient String cliente_id;
    /**
     * Null until set; no accessor here guards against a missing array.
     */
    private TaxistaFavoritoJson[] response;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCliente_id() {
        return cliente_id;
    }

    public void setCliente_id(String cliente_id) {
        this.cliente_id = cliente_id;
    }

    public TaxistaFavoritoJson[] getResponse() {
        return response;
    }

    public void setResponse(TaxistaFavoritoJson[] response) {
        this.response = response;
    }

    /**
     * Non-static inner class, so each entry is bound to an enclosing ListaTaxistasFavoritosObj
     * instance.
     */
    public class TaxistaFavoritoJson implements Serializable {

        private static final long serialVersionUID = -4792653795272094961L;

        private String id;
        /**
         * avaliacao, observacao_avaliacao and data_hora_avaliacao are all kept as text, with no
         * parsing or format check in this class.
         */
        private String avaliacao;
        private String observacao_avaliacao;
        private String data_hora_avaliacao;
        private Taxista taxista;

        public String getAvaliacao() {
            return avaliacao;
        }

        public void setAvaliacao(String avaliacao) {
            this.avaliacao = avaliacao;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getObservacao_avaliacao() {
            return observacao_avaliacao;
        }

        public void setObservacao_avaliacao(String observacao_avaliacao) {
            this.observacao_avaliacao = observacao_avaliacao;
        }

        public String getData_hora_avaliacao() {
            return data_hora_avaliacao;
        }

        public void setData_hora_avaliacao(String data_hora_avaliacao) {
            this.data_hora_avaliacao = data_hora_avaliacao;
        }

        public Taxista getTaxista() {
            return taxista;
        }

        public void setTaxista(Taxista taxista) {
            this.taxista = taxista;
        }
    }

    /**
     * Reached through TaxistaFavoritoJson.taxista; avaliacao_media and status_taxi stay strings
     * and are not parsed here.
     */
    public class Taxista implements Serializable {

        private static final long serialVersionUID = 6128656599359761781L;

        private String id;
        private String nome;
        private String status_taxi;
        /**
         * May be null when no relation is set; getRelacionamentoCliente returns it as is.
         */
        private RelacionamentoCliente relacionamentoCliente;
        private String avaliacao_media;

        public RelacionamentoCliente getRelacionamentoCliente() {
            return relacionamentoCliente;
        }

        public void setRelacionamentoCliente(RelacionamentoCliente relacionamentoCliente) {
            this.relacionamentoCliente = relacionamentoCliente;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvaliacao_media() {
            return avaliacao_media;
        }

        public void setAvaliacao_media(String avaliacao_media) {
            this.avaliacao_media = avaliacao_media;
        }

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public String getStatus_taxi() {
            return status_taxi;
        }

        public void setStatus_taxi(String status_taxi) {
            this.status_taxi = status_taxi;
        }
    }

    /**
     * Holds the relation's id and tipo_relacionamento string exactly as received, with no check of
     * allowed values.
     */
    public class RelacionamentoCliente implements Serializable {

        private static final long serialVersionUID = 1048020155278450009L;

        private String id;
        private String tipo_relacionamento;

        public String getTipo_relacionamento() {
            return tipo_relacionamento;
        }

        public void setTipo_relacionamento(String tipo_relacionamento) {
            this.tipo_relacionamento = tipo_relacionamento;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
