package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;

/**
 * Request and reply of "configuracao": the driver's id, when there is one, and the configuration.
 */
public class ConfiguracaoObj extends DefaultObj {
    private String taxista_id;
    private ConfiguracaoTaxistaSetupObj response;

    public String getTaxista_id() {
        return taxista_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public ConfiguracaoTaxistaSetupObj getResponse() {
        return response;
    }
}
