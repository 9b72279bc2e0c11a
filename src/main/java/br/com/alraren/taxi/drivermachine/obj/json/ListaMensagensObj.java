/*
 * Groups a driver id, a conversation id, a text, an ultima value and a response array of
 * MensagemJson items; none of the fields is transient, so every one is part of the serialized
 * form.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

public class ListaMensagensObj extends DefaultObj {

    private static final long serialVersionUID = -2123943233528884829L;
	
    private String taxista_id;
	private MensagemJson[] response;
	private String ultima;
	private String conversa_id;
	private String texto;
	
	public String getTaxista_id() {
		return taxista_id;
	}
	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}
	public MensagemJson[] getResponse() {
		return response;
	}
	public void setResponse(MensagemJson[] response) {
		this.response = response;
	}
	public String getUltima() {
		return ultima;
	}
	public void setUltima(String ultima) {
		this.ultima = ultima;
	}
	public String getConversa_id() {
		return conversa_id;
	}
	public void setConversa_id(String conversa_id) {
		this.conversa_id = conversa_id;
	}
	public String getTexto() {
		return texto;
	}
	public void setTexto(String texto) {
		this.texto = texto;
	}
	
}
