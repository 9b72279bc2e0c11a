/*
 * Holds a response array of entries that each carry only a public name and position string,
 * together with a transient identifier that is not part of the serialized form.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

public class ListaFilaPAObj extends DefaultObj {

    private static final long serialVersionUID = -5935759169646256397L;
	
	private FilaPA[] response;
	private transient String ponto_apoio_id;
	
	public FilaPA[] getResponse() {
		return this.response;
	}
	public void setResponse(FilaPA[] response) {
		this.response = response;
	}
	public String getPonto_apoio_id() {
		return ponto_apoio_id;
	}
	public void setPonto_apoio_id(String ponto_apoio_id) {
		this.ponto_apoio_id = ponto_apoio_id;
	}
	
	/**
	 * Non-static inner class, so each FilaPA instance is tied to an enclosing ListaFilaPAObj.
	 */
	public class FilaPA implements Serializable {
		
		private static final long serialVersionUID = 2956726687745395167L;
		
		public String nome;
		public String pos;
		
	}
}
