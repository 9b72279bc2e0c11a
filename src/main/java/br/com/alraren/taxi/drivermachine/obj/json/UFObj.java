/*
 * Holds the list of states, each with an id, an abbreviation and a name, all read-only through
 * these methods.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

/**
 * The states (UFs), read from the bundled list.
 */
public class UFObj extends DefaultObj {
    /**
     * No method here sets it, so it stays null until it is filled from outside these methods.
     */
    private UFJson[] response;

    public UFJson[] getResponse() {
        return response;
    }

    public static class UFJson implements Serializable {
        private String id;
        private String sigla;
        private String nome;

        public String getId() {
            return id;
        }

        public String getSigla() {
            return sigla;
        }

        public String getNome() {
            return nome;
        }
    }
}
