/*
 * Holds the list of languages returned, each with an id and a name; the class declares no request
 * field of its own.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import java.io.Serializable;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * The languages that the central offers.
 */
public class IdiomaObj extends DefaultObj {
    private static final long serialVersionUID = -3446498862342865226L;

    /**
     * Nothing in this class assigns it.
     */
    private Idioma[] response;

    public Idioma[] getResponse() {
        return response;
    }

    public static class Idioma implements Serializable {
        private static final long serialVersionUID = -4957151862153412299L;
        public String id;
        public String nome;
    }
}
