/*
 * Key names read from push data maps, plus the recognized values of the event-type and
 * solicitation-status keys. PushObjFactory looks up each GCM_FIELD_ key when building a
 * PushPayloadObj. The constants indented under a field list that field's expected values. The
 * status values come from StatusSolicitacaoEnum, so both always match.
 */
package br.com.alraren.taxi.drivermachine.obj.GCM;

import br.com.alraren.taxi.drivermachine.obj.enumerator.StatusSolicitacaoEnum;

public class GCMConstants
{
	// CAMPOS PADRAO DO REGISTRO DO GCM ##############################
	public static final String GCM_FIELD_MESSAGE = "message";
	/**
	 * Copied onto the payload as a raw string; PushObjFactory does not parse it.
	 */
	public static final String GCM_FIELD_EXPIRATION_DATE = "expiration";

	public static final String GCM_FIELD_ID = "id";

	/**
	 * Carries the push type code that PushObjFactory compares against its PUSH_TYPE_ constants.
	 */
	public static final String GCM_FIELD_TIPO_PUSH = "pid";

	//valor, valor da corrida
	public static final String GCM_FIELD_VALOR = "vl";

	//ponto apoio
	public static final String GCM_FIELD_PONTO_APOIO = "pa";

	//taxista
	public static final String GCM_FIELD_POSICAO_FILA = "pf";
	public static final String GCM_FIELD_TAXISTA_ID = "tid";
	/**
	 * Passed to the payload as the raw string, without parsing.
	 */
	public static final String GCM_FIELD_DISTANCE_KM = "dkm";

	//msg correspondente:
	public static final String GCM_FIELD_MSG_SEQUENCIAL = "sq";
	/**
	 * Conversation id, stored on the payload itself rather than inside the message.
	 */
	public static final String GCM_FIELD_MSG_CONVERSA = "cid";
	public static final String GCM_FIELD_MSG_TEXTO = "tx";
	public static final String GCM_FIELD_MSG_TIPO_USUARIO = "tu";
	public static final String GCM_FIELD_MSG_AUTOR = "au";
	/**
	 * Same key as GCM_FIELD_DATETIME, so the chat message time and the payload date-time read the
	 * same entry.
	 */
	public static final String GCM_FIELD_MSG_DATETIME = "dt";

	// #### COORDENADAS
	public static final String GCM_FIELD_LATITUDE = "lat";
	public static final String GCM_FIELD_LONGITUDE = "lng";

	/**
	 * Solicitation id; the same message carries that solicitation's status under
	 * GCM_FIELD_STATUS_SOLICITACAO.
	 */
	public static final String GCM_FIELD_SOLICITACAO_ID = "sid";

	public static final String GCM_FIELD_REGISTRO_CORRIDA = "re";

	/**
	 * The values of this key are the three constants indented below it.
	 */
	public static final String GCM_FIELD_TIPO_EVENTO = "tp";
		public static final String GCM_TIPO_EVENTO_SOLICITACAO_MUDANCA_STATUS = "1";
		public static final String GCM_TIPO_EVENTO_SOLICITACAO_REGISTRO_CORRIDA = "2";
		public static final String GCM_TIPO_EVENTO_SOLICITACAO_POSICAO_TAXI = "3";

	public static final String GCM_FIELD_STATUS_SOLICITACAO = "st";
		/**
		 * Read from the enum when the class initializes, so a change to an enum value's data
		 * changes what is matched here.
		 */
		public static final String GCM_STATUS_SOLICITACAO_PENDENTE = StatusSolicitacaoEnum.PENDENTE.getData();
		public static final String GCM_STATUS_SOLICITACAO_AGUARDANDO_ACEITE = StatusSolicitacaoEnum.AGUARDANDO_ACEITE.getData();
		public static final String GCM_STATUS_SOLICITACAO_ACEITO = StatusSolicitacaoEnum.ACEITO.getData();
		public static final String GCM_STATUS_SOLICITACAO_EM_ANDAMENTO = StatusSolicitacaoEnum.EM_ANDAMENTO.getData();
		public static final String GCM_STATUS_SOLICITACAO_FINALIZADO = StatusSolicitacaoEnum.FINALIZADO.getData();
		public static final String GCM_STATUS_SOLICITACAO_NAO_ATENDIDO = StatusSolicitacaoEnum.NAO_ATENDIDO.getData();
		public static final String GCM_STATUS_SOLICITACAO_CANCELADO = StatusSolicitacaoEnum.CANCELADO.getData();

	//ticket inteligente
	public static final String GCM_FIELD_TICKET_STATUS = "stk";

	public static final String GCM_FIELD_TIPO_FINALIZACAO = "tf";

	public static final String GCM_FIELD_DATETIME = "dt";
}
