/*
 * Holds a response array of named entries, each with a position text and two flags (travado,
 * preferencia), plus a separate transient identifier. Callers set the identifier, fill or read the
 * response array, and read each entry's flags as plain booleans.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

public class ListaFilaFilaAreaObj extends DefaultObj {

    private static final long serialVersionUID = -5935759169646256397L;
	
	private FilaFilaArea[] response;
	/**
	 * Transient, so it is not part of the object's serialized form and is null after
	 * deserialization until set again.
	 */
	private transient String fila_fila_taxista_id;
	
	public FilaFilaArea[] getResponse() {
		return this.response;
	}
	public void setResponse(FilaFilaArea[] response) {
		this.response = response;
	}
	
	public String getFila_fila_taxista_id() {
		return fila_fila_taxista_id;
	}
	public void setFila_fila_taxista_id(String fila_fila_taxista_id) {
		this.fila_fila_taxista_id = fila_fila_taxista_id;
	}
	
	public class FilaFilaArea implements Serializable {
		
		private static final long serialVersionUID = 2956726687745395167L;
		
		public String nome;
		public String pos;
		private Boolean travado;
		private Boolean preferencia;
		
		/**
		 * A missing flag (null) reads as false, so callers never need a null check; getPreferencia
		 * follows the same rule.
		 */
		public boolean getTravado() {
			if (this.travado==null) return false;
			return this.travado.booleanValue();
		}		
		public void setTravado(Boolean travado) {
			this.travado = travado;
		}
		
		
		public boolean getPreferencia() {
			if (this.preferencia==null) return false;
			return this.preferencia.booleanValue();
		}		
		public void setPreferencia(Boolean preferencia) {
			this.preferencia = preferencia;
		}
		
	}
}
