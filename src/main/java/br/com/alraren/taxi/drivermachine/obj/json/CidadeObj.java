/*
 * Holds a city lookup by state: uf_id is the request, and response holds the cities returned, each
 * with an id and a name.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * Request and reply of "cidade": the cities of one state.
 */
public class CidadeObj extends DefaultObj {
    /**
     * Not transient, so it stays in the serialized form together with the reply.
     */
    private String uf_id;
    private CidadeJson[] response;

    public String getUf_id() {
        return uf_id;
    }

    public void setUf_id(String uf_id) {
        this.uf_id = uf_id;
    }

    public CidadeJson[] getResponse() {
        return response;
    }

    public static class CidadeJson implements Serializable {
        private String id;
        private String nome_cidade;

        public String getId() {
            return id;
        }

        public String getNome_cidade() {
            return nome_cidade;
        }
    }
}
