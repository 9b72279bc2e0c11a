/*
 * Holds a vehicle lookup. The caller fills the device id and a plate, a driver id or both, and the
 * reply's plate, model, model year and colour land in response. The request fields are transient,
 * so serialization keeps only the reply.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import java.io.Serializable;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * A vehicle looked up by its plate, or the driver's own.
 */
public class DadosVeiculoObj extends DefaultObj {
    private static final long serialVersionUID = 3744594290865233336L;

    private transient String user_id;
    private transient String placa;
    private transient String taxista_id;
    private Veiculo response;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getTaxista_id() {
        return taxista_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public Veiculo getResponse() {
        return response;
    }

    public static class Veiculo implements Serializable {
        private static final long serialVersionUID = 8702130551928264045L;
        public String placa;
        public String modelo;
        /**
         * A String rather than a number, so it holds the year in whatever form the reply gives it.
         */
        public String anoModelo;
        public String corVeiculo;
    }
}
