/*
 * Sends a taxi request and holds its reply. The caller fills a SolicitacaoObj with passenger,
 * preference and pickup data, plus user_id. The reply arrives in response as a SolicitarTaxiJson,
 * holding the request id and a StatusSolicitacaoObj. Both reply classes report to CrashUtil: their
 * constructors set the solicitacao_id and status_solicitacao keys to an empty string, and their
 * setters write the new values. Status changes pass through StatusSolicitacaoEnum.checkTransition,
 * so a new status can be refused and the old one kept.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;
import br.com.alraren.taxi.drivermachine.util.CrashUtil;
import br.com.alraren.taxi.drivermachine.util.Util;

public class SolicitarTaxiObj extends DefaultObj {

	private static final long serialVersionUID = -6824062642179209837L;

	private SolicitarTaxiJson response;

	/**
	 * user_id and solicitacao are transient, so serialization that honors that modifier carries
	 * only response.
	 */
	private transient String user_id;

	/**
	 * Created along with the enclosing object, so getSolicitacao returns a usable instance unless
	 * setSolicitacao has stored null.
	 */
	private transient SolicitacaoObj solicitacao = new SolicitacaoObj();

	public SolicitarTaxiJson getResponse() {
		return response;
	}

	public void setResponse(SolicitarTaxiJson response) {
		this.response = response;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public SolicitacaoObj getSolicitacao() {
		return solicitacao;
	}

	public void setSolicitacao(SolicitacaoObj solicitacao) {
		this.solicitacao = solicitacao;
	}

	/**
	 * This is a non-static inner class, so outside this class a new one needs an enclosing
	 * SolicitarTaxiObj. The boolean preferences default to false. The boxed fields (passageiros,
	 * cidade_partida_id, lat_partida, lng_partida) default to null, so an unset number reads as
	 * null rather than 0.
	 */
	public class SolicitacaoObj {
		private String cliente_id;
		private String nome_passageiro;
		private String telefone_passageiro;
		private Integer passageiros;
		private boolean motorista_mulher;
		private boolean aceita_cartao_credito;
		private boolean aceita_cartao_debito;
		private boolean aceita_animais;
		private boolean aceita_encomendas;
		private boolean adaptado_cadeirante;
		private String idioma_id;
		private String observacao;
		private String endereco_partida;
		private String complemento_partida;
		private String apelido_endereco_partida;
		private String bairro_partida;
		private Integer cidade_partida_id;
		private String cep_partida;
		private Double lat_partida;
		private Double lng_partida;
		private String taxista_id;

		public String getCliente_id() {
			return cliente_id;
		}

		public void setCliente_id(String cliente_id) {
			this.cliente_id = cliente_id;
		}

		public String getNome_passageiro() {
			return nome_passageiro;
		}

		public void setNome_passageiro(String nome_passageiro) {
			this.nome_passageiro = nome_passageiro;
		}

		public String getTelefone_passageiro() {
			return telefone_passageiro;
		}

		public void setTelefone_passageiro(String telefone_passageiro) {
			this.telefone_passageiro = telefone_passageiro;
		}

		public Integer getPassageiros() {
			return passageiros;
		}

		public void setPassageiros(Integer passageiros) {
			this.passageiros = passageiros;
		}

		public boolean isMotorista_mulher() {
			return motorista_mulher;
		}

		public void setMotorista_mulher(boolean motorista_mulher) {
			this.motorista_mulher = motorista_mulher;
		}

		public boolean isAceita_cartao_credito() {
			return aceita_cartao_credito;
		}

		public void setAceita_cartao_credito(boolean aceita_cartao_credito) {
			this.aceita_cartao_credito = aceita_cartao_credito;
		}

		public boolean isAceita_cartao_debito() {
			return aceita_cartao_debito;
		}

		public void setAceita_cartao_debito(boolean aceita_cartao_debito) {
			this.aceita_cartao_debito = aceita_cartao_debito;
		}

		public boolean isAceita_animais() {
			return aceita_animais;
		}

		public void setAceita_animais(boolean aceita_animais) {
			this.aceita_animais = aceita_animais;
		}

		public boolean isAceita_encomendas() {
			return aceita_encomendas;
		}

		public void setAceita_encomendas(boolean aceita_encomendas) {
			this.aceita_encomendas = aceita_encomendas;
		}

		public boolean isAdaptado_cadeirante() {
			return adaptado_cadeirante;
		}

		public void setAdaptado_cadeirante(boolean adaptado_cadeirante) {
			this.adaptado_cadeirante = adaptado_cadeirante;
		}

		public String getIdioma_id() {
			return idioma_id;
		}

		public void setIdioma_id(String idioma_id) {
			this.idioma_id = idioma_id;
		}

		public String getObservacao() {
			return observacao;
		}

		public void setObservacao(String observacao) {
			this.observacao = observacao;
		}

		public String getEndereco_partida() {
			return endereco_partida;
		}

		public void setEndereco_partida(String endereco_partida) {
			this.endereco_partida = endereco_partida;
		}

		public String getComplemento_partida() {
			return complemento_partida;
		}

		public void setComplemento_partida(String complemento_partida) {
			this.complemento_partida = complemento_partida;
		}

		public String getBairro_partida() {
			return bairro_partida;
		}

		public void setBairro_partida(String bairro_partida) {
			this.bairro_partida = bairro_partida;
		}

		public Integer getCidade_partida_id() {
			return cidade_partida_id;
		}

		public void setCidade_partida_id(Integer cidade_partida_id) {
			this.cidade_partida_id = cidade_partida_id;
		}

		public String getCep_partida() {
			return cep_partida;
		}

		public void setCep_partida(String cep_partida) {
			this.cep_partida = cep_partida;
		}

		public Double getLat_partida() {
			return lat_partida;
		}

		public void setLat_partida(Double lat_partida) {
			this.lat_partida = lat_partida;
		}

		public Double getLng_partida() {
			return lng_partida;
		}

		public void setLng_partida(Double lng_partida) {
			this.lng_partida = lng_partida;
		}

		public String getTaxista_id() {
			return taxista_id;
		}

		public void setTaxista_id(String taxista_id) {
			this.taxista_id = taxista_id;
		}

		public String getApelido_endereco_partida() {
			return apelido_endereco_partida;
		}

		public void setApelido_endereco_partida(String apelido_endereco_partida) {
			this.apelido_endereco_partida = apelido_endereco_partida;
		}

	}

	public class SolicitarTaxiJson {

		private StatusSolicitacaoObj statusSolicitacao;
		private String id;

		/**
		 * Sets the solicitacao_id key to an empty string each time a reply object is built. setId
		 * later writes the real id under the same key, so the key holds the last id set since the
		 * newest reply object was created.
		 */
		public SolicitarTaxiJson() {

			CrashUtil.setString("solicitacao_id", "");
		}

		public String getId() {
			return id;
		}

		/**
		 * Records the id under solicitacao_id before storing it; a null id is passed on as null.
		 */
		public void setId(String id) {

			CrashUtil.setString("solicitacao_id", id);

			this.id = id;
		}

		public StatusSolicitacaoObj getStatusSolicitacao() {
			return statusSolicitacao;
		}

		/**
		 * The setter is named status_solicitacao while the field is statusSolicitacao, so mapping
		 * by field name needs statusSolicitacao.
		 */
		public void setStatus_solicitacao(StatusSolicitacaoObj statusSolicitacao) {
			this.statusSolicitacao = statusSolicitacao;
		}

	}

	public class StatusSolicitacaoObj {

		private String nome;
		private String nome_es;
		private String nome_en;
		private String status;
		private boolean requer_valor;
		private boolean requer_obs;
		private String mensagem_cliente;
		private String mensagem_cliente_es;
		private String mensagem_cliente_en;

		/**
		 * Sets the status_solicitacao key to an empty string, as the SolicitarTaxiJson constructor
		 * does for its key; setStatus writes each accepted value there.
		 */
		public StatusSolicitacaoObj() {
			CrashUtil.setString("status_solicitacao", "");
		}

		/**
		 * These boolean getters use the get prefix rather than is; both values are false until
		 * set.
		 */
		public boolean getRequer_valor() {
			return requer_valor;
		}

		public void setRequer_valor(boolean requer_valor) {
			this.requer_valor = requer_valor;
		}

		public boolean getRequer_obs() {
			return requer_obs;
		}

		public void setRequer_obs(boolean requer_obs) {
			this.requer_obs = requer_obs;
		}

		public String getStatus() {
			return status;
		}

		/**
		 * Asks StatusSolicitacaoEnum.checkTransition whether moving from the current status to the
		 * new one is allowed. On refusal it logs the value marked REJEITADO, reports an exception,
		 * leaves status unchanged and returns false. On success it logs, records the key, stores
		 * the value and returns true. The first call passes a null current status, so its outcome
		 * depends on how checkTransition treats null. Callers should check the result, since the
		 * old status is otherwise kept without notice to them.
		 */
		public boolean setStatus(String status) {

			if (!StatusSolicitacaoEnum.checkTransition(this.status, status)) {
				CrashUtil.log("status_solicitacao => " + status + "(REJEITADO)");
				CrashUtil.logException(new Exception("Prevenção para mudança de status indevida."));

				return false;
			}

			CrashUtil.log("status_solicitacao => " + status);
			CrashUtil.setString("status_solicitacao", status);

			this.status = status;

			return true;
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

		public String getNome_es() {
			return nome_es;
		}

		public void setNome_es(String nome_es) {
			this.nome_es = nome_es;
		}

		public String getNome_en() {
			return nome_en;
		}

		public void setNome_en(String nome_en) {
			this.nome_en = nome_en;
		}

		/**
		 * Passes nome, nome_en and nome_es to Util.getMessageFromIdioma in that order, and the
		 * choice among them is made there.
		 */
		public String getNomeCorreto() {
			return Util.getMessageFromIdioma(nome, nome_en, nome_es);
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

		/**
		 * Makes the same choice as getNomeCorreto, applied to the three client-message variants.
		 */
		public String getMensagem_clienteCorreta() {
			return Util.getMessageFromIdioma(mensagem_cliente, mensagem_cliente_en, mensagem_cliente_es);
		}

	}

}
