package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.telas.CadTaxiObj;

import java.io.Serializable;
import java.util.Map;

/**
 * Request and reply of "taxista/pesquisa": the stored registration of a driver, with the addresses
 * of his photos by what they are of (the face, "1", or a document's type).
 */
public class BuscarCadastroTaxistaObj extends DefaultObj {
    private transient String user_id;
    private transient String id;
    private BuscarCadastroTaxistaJson response;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BuscarCadastroTaxistaJson getResponse() {
        return response;
    }

    public static class BuscarCadastroTaxistaJson implements Serializable {
        private CadTaxiObj taxista;
        private Map<String, FotoAnexo> fotos;

        public CadTaxiObj getTaxista() {
            return taxista;
        }

        public Map<String, FotoAnexo> getFotos() {
            return fotos;
        }

        /** A stored photo, fetched from its address. */
        public static class FotoAnexo implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
