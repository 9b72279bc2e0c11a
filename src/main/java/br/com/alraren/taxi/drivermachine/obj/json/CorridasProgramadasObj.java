package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * The rides scheduled for the driver: the request carries the device and the driver.
 */
public class CorridasProgramadasObj extends DefaultObj {
    private static final long serialVersionUID = 2268794914590874652L;

    private transient String user_id;
    private transient String taxista_id;
    private CorridaProgramadaJson[] response;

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

    public CorridaProgramadaJson[] getResponse() {
        return response;
    }

    /** A pending ride's fields, with the date and time it is for and how early to go (minutes). */
    public static class CorridaProgramadaJson extends CorridasPendentesObj.CorridaPendenteJson {
        private static final long serialVersionUID = -4598719009398853025L;

        private String data;
        private String hora;
        private String antecedencia;

        public String getData() {
            return data;
        }

        public String getHora() {
            return hora;
        }

        public String getAntecedencia() {
            return antecedencia;
        }
    }
}
