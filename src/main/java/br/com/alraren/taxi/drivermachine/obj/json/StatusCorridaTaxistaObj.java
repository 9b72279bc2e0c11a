/*
 * Holds one ride-status query: the user, driver and request ids go out, and the reply lands in
 * response as an array of StatusCorridaJson entries. The constructor joins the request id and an
 * optional ride id into one id string. StatusCorridaResponse.getSolicitacao picks one entry from
 * that reply by id. StatusCorridaJson.copy produces an entry that shares neither nested object
 * with the one it came from.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.json.MotivoCancelamentoObj.MotivoCancelamentoJson;
import br.com.alraren.taxi.drivermachine.util.Util;

public class StatusCorridaTaxistaObj extends DefaultObj
{
	// Explicitando o SerialVersionUID
	private static final long serialVersionUID = 6569270775961491395L;
	
	/**
	 * The three id fields are transient, so default Java serialization skips them and keeps only
	 * response.
	 */
	transient private String id;
	transient private String taxista_id;
	transient private String user_id;
	private StatusCorridaResponse response;
	
	/**
	 * The id becomes idSolicitacao alone, or idSolicitacao, a comma and idCorrida when
	 * Util.ehVazio says idCorrida is not empty; for example "10" and "25" give "10,25", while "10"
	 * with an idCorrida that Util.ehVazio treats as empty gives just "10".
	 */
	public StatusCorridaTaxistaObj(String user_id, String taxista_id, String idSolicitacao, String idCorrida)
	{
		this.user_id = user_id;
		this.taxista_id = taxista_id;
		this.id = idSolicitacao;
		
		if (!Util.ehVazio(idCorrida))
			this.id += "," + idCorrida;
	}

	public String getUser_id()
	{
		return user_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public String getTaxista_id()
	{
		return taxista_id;
	}

	public void setTaxista_id(String taxista_id)
	{
		this.taxista_id = taxista_id;
	}

	public String getId()
	{
		return id;
	}

	/**
	 * Replaces the whole joined string; no ride id is appended here, so a caller wanting
	 * "request,ride" must build it.
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	public StatusCorridaResponse getResponse()
	{
		return response;
	}

	public void setResponse(StatusCorridaResponse response)
	{
		this.response = response;
	}

	/**
	 * Static, so it can be built without an enclosing StatusCorridaTaxistaObj.
	 */
	public static class StatusCorridaResponse
	{
		private StatusCorridaJson[] solicitacoes;

		public StatusCorridaJson[] getSolicitacoes()
		{
			return solicitacoes;
		}

		public void setSolicitacoes(StatusCorridaJson[] solicitacoes)
		{
			this.solicitacoes = solicitacoes;
		}
		
		/**
		 * Returns null at once for an id Util.ehVazio rejects. Otherwise it walks the array set by
		 * setSolicitacoes and returns the first entry whose id matches ignoring case, so "ab12"
		 * finds "AB12" and later duplicates are never reached. An entry with a null id never
		 * matches, and no match gives null.
		 */
		public StatusCorridaJson getSolicitacao(String idSolicitacao)
        {
            if (Util.ehVazio(idSolicitacao))
                return null;

            for (StatusCorridaJson scj : solicitacoes)
            {
                if (idSolicitacao.equalsIgnoreCase(scj.getId()))
                    return scj;
            }

            return null;
        }
	}
	
	/**
	 * Not static, so each instance is tied to an enclosing StatusCorridaTaxistaObj; it implements
	 * Cloneable so that copy can call clone.
	 */
	public class StatusCorridaJson implements Cloneable
	{
		private String id;

		private String aviso_taxista;

		private String cancelamento;

		private String statusSolicitacao_status;

		/**
		 * Boxed, so it stays null when no value was set; callers that unbox it must handle that
		 * case.
		 */
		private Boolean cancelada_pelo_cliente;

		private RegistroCorridaObj registroCorrida;
		
		private MotivoCancelamentoJson motivoCancelamento;
		
		/**
		 * Both estimates are boxed Doubles and can be null, which is distinct from a value of
		 * zero.
		 */
		private Double estimativa_km_passageiro, estimativa_segundos_passageiro;
		
		private String checksum;

		public String getId()
		{
			return id;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public String getAviso_taxista()
		{
			return aviso_taxista;
		}

		public void setAviso_taxista(String aviso_taxista)
		{
			this.aviso_taxista = aviso_taxista;
		}

		public String getCancelamento()
		{
			return cancelamento;
		}

		public void setCancelamento(String cancelamento)
		{
			this.cancelamento = cancelamento;
		}

		public String getStatusSolicitacao_status()
		{
			return statusSolicitacao_status;
		}

		public void setStatusSolicitacao_status(String statusSolicitacao_status)
		{
			this.statusSolicitacao_status = statusSolicitacao_status;
		}

		public Boolean getCancelada_pelo_cliente()
		{
			return cancelada_pelo_cliente;
		}

		public void setCancelada_pelo_cliente(Boolean cancelada_pelo_cliente)
		{
			this.cancelada_pelo_cliente = cancelada_pelo_cliente;
		}

		public RegistroCorridaObj getRegistroCorrida()
		{
			return registroCorrida;
		}

		public void setRegistroCorrida(RegistroCorridaObj registroCorrida)
		{
			this.registroCorrida = registroCorrida;
		}
		
		public MotivoCancelamentoJson getMotivoCancelamento()
        {
            return motivoCancelamento;
        }

        public void setMotivoCancelamento(MotivoCancelamentoJson motivoCancelamento)
        {
            this.motivoCancelamento = motivoCancelamento;
        }

        public Double getEstimativa_km_passageiro()
		{
			return estimativa_km_passageiro;
		}

		public void setEstimativa_km_passageiro(Double estimativa_km_passageiro)
		{
			this.estimativa_km_passageiro = estimativa_km_passageiro;
		}

		/**
		 * Object.clone makes a shallow copy. The two nested objects, when present, are then replaced
		 * by their own copies, so the result shares neither with this instance. Returns null when
		 * cloning fails.
		 */
		public Object copy()
		{
			StatusCorridaJson returnObj = null;

			try
			{
				// The String and Double fields need no deep copy, since those types are immutable.
				returnObj = (StatusCorridaJson) this.clone();
			}
			catch (CloneNotSupportedException ex)
			{
				ex.printStackTrace();
				return null;
			}

            if (this.motivoCancelamento != null)
                returnObj.motivoCancelamento = this.motivoCancelamento.copy();
            if (this.registroCorrida != null)
                returnObj.registroCorrida = this.registroCorrida.copy();
			return returnObj;
		}
		

		public Double getEstimativa_segundos_passageiro()
		{
			return estimativa_segundos_passageiro;
		}

		public void setEstimativa_segundos_passageiro(Double estimativa_segundos_passageiro)
		{
			this.estimativa_segundos_passageiro = estimativa_segundos_passageiro;
		}

		public String getChecksum()
        {
            return checksum;
        }

        public void setChecksum(String checksum)
        {
            this.checksum = checksum;
        }
	}
}
