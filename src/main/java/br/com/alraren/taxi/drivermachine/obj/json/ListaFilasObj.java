/*
 * Holds a response made of three arrays of entries (areas, filas, pontos), each entry carrying an
 * id, a taxistas string and a name, and supports copying through clone. ListaFilasObj.clone copies
 * the error data and calls FilasObj.clone, which duplicates each array container while the entries
 * inside stay shared between original and copy; FilaJson.clone copies its three strings when
 * called on its own.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

import java.io.Serializable;

public class ListaFilasObj extends DefaultObj implements Cloneable {

    private static final long serialVersionUID = 5057974710488917162L;
	private FilasObj response;

	@Override
	public ListaFilasObj clone() throws CloneNotSupportedException {
		// super.clone gives a field-by-field copy; the steps below replace the shared error,
		// validation and response references with copies where present and keep null as null.
		ListaFilasObj newObj = (ListaFilasObj) super.clone();

		newObj.setErros(this.getErros()!=null ? this.getErros().clone() : null);
		newObj.setSuccess(this.isSuccess());
		newObj.setValidationErrors(this.getValidationErrors()!=null ? this.getValidationErrors().clone() : null);
		newObj.setResponse(this.getResponse()!=null ? this.getResponse().clone() : null);
		
		return newObj;
	}
	
	public FilasObj getResponse() {
		return response;
	}
	public void setResponse(FilasObj response) {
		this.response = response;
	}
	
	public class FilasObj implements Serializable,Cloneable {
		private static final long serialVersionUID = -4325373685508893050L;
		
		private FilaJson[] areas;
		private FilaJson[] filas;
		private FilaJson[] pontos;
		
		public FilaJson[] getPontos() {
			return pontos;
		}
		public void setPontos(FilaJson[] pontos) {
			this.pontos = pontos;
		}
		
		public FilaJson[] getAreas() {
			return areas;
		}
		public void setAreas(FilaJson[] areas) {
			this.areas = areas;
		}
		
		public FilaJson[] getFilas() {
			return filas;
		}
		public void setFilas(FilaJson[] filas) {
			this.filas = filas;
		}

		@Override
		public FilasObj clone() throws CloneNotSupportedException {
			// Array clone makes a new array holding the same FilaJson elements, so an element can
			// be replaced in one copy without affecting the other, but an element changed through
			// its setters shows in both.
			FilasObj newObj = (FilasObj) super.clone();

			if (this.areas!=null) {
				newObj.setAreas(this.areas.clone());
			} else {
				newObj.setAreas(null);
			}
			if (this.pontos!=null) {
				newObj.setPontos(this.pontos.clone());
			} else {
				newObj.setPontos(null);
			}
			if (this.filas!=null) {
				newObj.setFilas(this.filas.clone());
			} else {
				newObj.setFilas(null);
			}
			
			return newObj;
		}
	}
	
	public class FilaJson implements Serializable,Cloneable {
		private static final long serialVersionUID = 531808716752710639L;
		
		private String id;
		private String taxistas;
		private String nome;
		
		@Override
		public FilaJson clone() throws CloneNotSupportedException {
			// Strings are immutable, so the copy is complete once the three references are copied.
			FilaJson newObj = (FilaJson) super.clone();

			newObj.setId(this.id);
			newObj.setTaxistas(this.taxistas);
			newObj.setNome(this.nome);
			
			return newObj;
		}
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getTaxistas() {
			return taxistas;
		}
		public void setTaxistas(String taxistas) {
			this.taxistas = taxistas;
		}
		public String getNome() {
			return nome;
		}
		public void setNome(String nome) {
			this.nome = nome;
		}
	}
	
}
