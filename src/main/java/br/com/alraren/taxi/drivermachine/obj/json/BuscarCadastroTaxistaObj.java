package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * Reply of "taxista/pesquisa": the stored registration of a driver.
 */
public class BuscarCadastroTaxistaObj extends DefaultObj {

    public static class BuscarCadastroTaxistaJson implements Serializable {

        /** A stored photo, fetched from its address. */
        public static class FotoAnexo implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
