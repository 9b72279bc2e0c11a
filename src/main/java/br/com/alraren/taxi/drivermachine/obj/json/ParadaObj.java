/*
 * Holds five strings describing one stop (endereco, bairro, cidade, uf and an observacao), each
 * with a plain getter and setter and no validation.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * Implements Cloneable without overriding clone, so Object.clone gives a field-by-field copy but
 * stays protected, callable only from this class, its subclasses or its package.
 */
public class ParadaObj implements Serializable,Cloneable {
	private String endereco_parada;
	private String bairro_parada;
	private String nome_cidade_parada;
	private String nome_uf_parada;
	private String observacao_parada;
	
	public String getEndereco_parada() {
		return endereco_parada;
	}
	public void setEndereco_parada(String endereco_parada) {
		this.endereco_parada = endereco_parada;
	}
	
	public String getBairro_parada() {
		return bairro_parada;
	}
	public void setBairro_parada(String bairro_parada) {
		this.bairro_parada = bairro_parada;
	}

	public String getNome_cidade_parada() {
		return nome_cidade_parada;
	}
	public void setNome_cidade_parada(String nome_cidade_parada) {
		this.nome_cidade_parada = nome_cidade_parada;
	}
	
	public String getNome_uf_parada() {
		return nome_uf_parada;
	}
	public void setNome_uf_parada(String nome_uf_parada) {
		this.nome_uf_parada = nome_uf_parada;
	}
	
	public String getObservacao_parada() {
		return observacao_parada;
	}
	public void setObservacao_parada(String observacao_parada) {
		this.observacao_parada = observacao_parada;
	}
}
