/*
 * Carries one ride-event call for a driver. The caller fills the identifiers, the registro value,
 * the lat/lng position, an optional stop id and a route polyline. The result arrives in response,
 * which holds a status object and an array of DetalhesCorridaJson.SolicitacaoParada entries. Only
 * setRegistro has a side effect: it hands the value to CrashUtil before storing it, so each change
 * of registro is recorded there even if the object is later dropped.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.util.CrashUtil;

public class RegistrarEventoCorridaTaxistaObj extends DefaultObj {

	private static final long serialVersionUID = 1551056819379420855L;

	private String user_id;

	private String taxista_id;

	private String id;

	private String registro;

	/**
	 * These are primitive doubles, so an unset position reads as 0.0 rather than null, and callers
	 * cannot tell a missing coordinate from 0.0.
	 */
	private double lng;
	private double lat;

    private String solicitacao_parada_id;

    private String trajeto_polyline;

	private RegistrarEventoCorridaTaxistaJson response;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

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

	public String getRegistro() {
		return registro;
	}

	/**
	 * Passes the value to CrashUtil under the key registro_corrida and as a log line, then stores
	 * it. A null registro is logged as the text null, because string concatenation renders null
	 * that way.
	 */
	public void setRegistro(String registro) {

		CrashUtil.setString("registro_corrida", registro);
		CrashUtil.log("registro_corrida => " + registro);

		this.registro = registro;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public RegistrarEventoCorridaTaxistaJson getResponse() {
		return response;
	}

	public void setResponse(RegistrarEventoCorridaTaxistaJson response) {
		this.response = response;
	}

    /**
     * The getter and setter use camelCase names while the field is solicitacao_parada_id, so code
     * that looks the field up by name must use the snake_case form.
     */
    public void setSolicitacaoParadaId(String solicitacaoParadaId) {
        solicitacao_parada_id = solicitacaoParadaId;
    }

    public String getSolicitacaoParadaId() {
        return solicitacao_parada_id;
    }

    public void setTrajetoPolyline(String trajetoPolyline) {
        this.trajeto_polyline = trajetoPolyline;
    }

    public String getTrajetoPolyline() {
        return trajeto_polyline;
    }

	/**
	 * This is a non-static inner class, so creating one in code needs an enclosing
	 * RegistrarEventoCorridaTaxistaObj instance. The static response holder below refers to it
	 * only by type.
	 */
	public class StatusSolicitacaoJson {

		private String nome;
		private String nome_en;
		private String nome_es;
		private String status;
		private String mensagem_cliente;
		private String mensagem_cliente_es;
		private String mensagem_cliente_en;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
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

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}

		public String getMensagem_cliente() {
			return mensagem_cliente;
		}

		public void setMensagem_cliente(String mensagem_cliente) {
			this.mensagem_cliente = mensagem_cliente;
		}

		public String getMensagem_cliente_es() {
			return mensagem_cliente_es;
		}

		public void setMensagem_cliente_es(String mensagem_cliente_es) {
			this.mensagem_cliente_es = mensagem_cliente_es;
		}

		public String getMensagem_cliente_en() {
			return mensagem_cliente_en;
		}

		public void setMensagem_cliente_en(String mensagem_cliente_en) {
			this.mensagem_cliente_en = mensagem_cliente_en;
		}

	}

	public static class RegistrarEventoCorridaTaxistaJson {

		private StatusSolicitacaoJson status_solicitacao;

		private DetalhesCorridaJson.SolicitacaoParada[] solicitacao_paradas;

		public StatusSolicitacaoJson getStatus_solicitacao() {
			return status_solicitacao;
		}

		public void setStatus_solicitacao(
				StatusSolicitacaoJson status_solicitacao) {
			this.status_solicitacao = status_solicitacao;
		}

		public DetalhesCorridaJson.SolicitacaoParada[] getSolicitacao_paradas() {
			return solicitacao_paradas;
		}

		public void setSolicitacao_paradas(
				DetalhesCorridaJson.SolicitacaoParada[] solicitacao_paradas) {
			this.solicitacao_paradas = solicitacao_paradas;
		}

	}

}
