/*
 * Extends DefaultObj without adding any member beyond its serialVersionUID.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

public class ModeloObj extends DefaultObj {
    private static final long serialVersionUID = -2527700773801244150L;
	
}
