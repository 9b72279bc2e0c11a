/*
 * A request for rejecting a ride, carrying a driver id and an id. Both fields are transient, so
 * any serialization that honors that modifier leaves them out.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

public class RejeitarCorridaObj extends DefaultObj {

	private static final long serialVersionUID = -4676150395907620238L;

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
