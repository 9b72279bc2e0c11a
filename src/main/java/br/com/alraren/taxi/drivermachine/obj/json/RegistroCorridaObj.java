/*
 * A serializable, cloneable holder for a ride record: its registro value plus a name with _en and
 * _es variants.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import java.io.Serializable;

public class RegistroCorridaObj implements Serializable, Cloneable {

	private static final long serialVersionUID = -5084546022225789524L;

	private String registro;
	private String nome;
	private String nome_en;
	private String nome_es;

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String string) {
		this.registro = string;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNome_en() {
		return nome_en;
	}

	public void setNome_en(String nome_en) {
		this.nome_en = nome_en;
	}

	public String getNome_es() {
		return nome_es;
	}

	public void setNome_es(String nome_es) {
		this.nome_es = nome_es;
	}

	/**
	 * Object.clone makes a field-by-field copy, and all four fields are immutable Strings, so
	 * edits to the copy never reach the original. If clone throws, it prints the stack trace and
	 * returns null.
	 */
	public RegistroCorridaObj copy() {
		try {
			return (RegistroCorridaObj) clone();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
