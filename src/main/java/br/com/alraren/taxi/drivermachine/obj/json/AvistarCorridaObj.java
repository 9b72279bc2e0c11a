package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * Request and reply of "solicitacao20/vista": the driver has seen an offered ride.
 */
public class AvistarCorridaObj extends DefaultObj {
    private transient String taxista_id;
    private transient String id;

    public String getTaxista_id() {
        return taxista_id;
    }

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
