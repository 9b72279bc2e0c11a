/*
 * Asks for a taxi again. The caller sets user_id, cliente_id and id, and the reply in response
 * carries an id and a status object with a name, a status and a client message. Both nested
 * classes are non-static inner classes, so creating one in code needs an enclosing
 * SolicitarTaxiNovamenteObj.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

public class SolicitarTaxiNovamenteObj extends DefaultObj {

	private static final long serialVersionUID = 1053245905594016336L;

	private String user_id;

	private String cliente_id;

	private String id;

	private SolicitarTaxiNovamenteJson response;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCliente_id() {
		return cliente_id;
	}

	public void setCliente_id(String cliente_id) {
		this.cliente_id = cliente_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public SolicitarTaxiNovamenteJson getResponse() {
		return response;
	}

	public void setResponse(SolicitarTaxiNovamenteJson response) {
		this.response = response;
	}

	public class SolicitarTaxiNovamenteJson {

		private StatusSolicitacaoObj statusSolicitacao;
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public StatusSolicitacaoObj getStatusSolicitacao() {
			return statusSolicitacao;
		}

		/**
		 * The setter is named status_solicitacao while the field is statusSolicitacao, so code
		 * that maps by field name must use statusSolicitacao.
		 */
		public void setStatus_solicitacao(StatusSolicitacaoObj statusSolicitacao) {
			this.statusSolicitacao = statusSolicitacao;
		}

	}

	public class StatusSolicitacaoObj {

		private String nome;
		private String status;
		private String mensagem_cliente;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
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

	}

}
