package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * The ride that waits for an authorization, if any.
 */
public class DetalhesCorridaClienteObj extends DefaultObj {
    private static final long serialVersionUID = -1177387675028518829L;

    private DetalhesCorridaJson response;

    public DetalhesCorridaJson getResponse() {
        return response;
    }
}
