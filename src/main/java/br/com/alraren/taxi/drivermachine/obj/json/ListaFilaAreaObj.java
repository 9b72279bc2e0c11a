package br.com.alraren.taxi.drivermachine.obj.json;

import java.io.Serializable;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * The drivers in an area's queue, in their order. area_id is transient and is left out of the
 * serialized form.
 */
public class ListaFilaAreaObj extends DefaultObj {
    private static final long serialVersionUID = 3581367225914032211L;

    private FilaArea[] response;
    private transient String area_id;

    public FilaArea[] getResponse() {
        return this.response;
    }

    public void setResponse(FilaArea[] response) {
        this.response = response;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public class FilaArea implements Serializable {
        private static final long serialVersionUID = -6271823655429316903L;
        public String nome;
        public String pos;
    }
}
