/*
 * Runs the earnings-summary call. The caller sets the user id, the driver id and a period. The
 * response holds the period balance, a ride count and an array of ResumoGanhos entries, each a
 * date with a value. Period start and end are not stored; they are read from the first and last
 * array entries.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.util.PeriodoView;

public class ResumoGanhosObj extends DefaultObj {

	private String user_id;
	private String taxista_id;

	private String periodo;
	private ResumoGanhosJson response;

	public String getTaxista_id() {
		return taxista_id;
	}

	public void setTaxista_id(String string) {
		this.taxista_id = string;
	}

	public ResumoGanhosJson getResponse() {
		return response;
	}

	public void setResponse(ResumoGanhosJson response) {
		this.response = response;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}

	/**
	 * A null filter returns early and keeps whatever periodo already held; otherwise the filter's
	 * sigla is stored. A literal null does not compile here, because both setPeriodo overloads
	 * accept it.
	 */
	public void setPeriodo(PeriodoView.FiltroPeriodo filtroPeriodoSelec) {

		if (filtroPeriodoSelec == null) {
			return;
		}

		this.periodo = filtroPeriodoSelec.getSigla();
	}

	public String getPeriodo() {
		return periodo;
	}

	public static class ResumoGanhosJson {

		private Float saldo_ganhos_periodo;
		private Integer quantidade_corridas;
		private ResumoGanhos[] resumo;

		/**
		 * Assumes resumo is in order: with entries A, B, C this returns A's data and getPeriodoFim
		 * returns C's. A null or empty array gives null.
		 */
		public String getPeriodoInicio() {

			if (resumo == null || resumo.length == 0) {
				return null;
			}

			return resumo[0].getData();
		}

		public String getPeriodoFim() {
			if (resumo == null || resumo.length == 0) {
				return null;
			}

			return resumo[resumo.length - 1].getData();
		}

		public Integer getQuantidade_corridas() {
			return quantidade_corridas;
		}

		/**
		 * A missing balance reads as 0, unlike getQuantidade_corridas, which can return null.
		 */
		public Float getSaldoGanhosPeriodo() {
			return saldo_ganhos_periodo == null ? 0 : saldo_ganhos_periodo;
		}

		public ResumoGanhos[] getResumo() {
			return this.resumo;
		}

		public boolean hasResumo() {
			if (resumo == null || resumo.length <= 0) {
				return false;
			}

			return true;
		}

	}

	public static class ResumoGanhos {

		private String data;
		private Float valor;

		/**
		 * Lets callers tell a missing valor from a real zero, since getValor maps null to 0.
		 */
		public boolean hasValor() {
			return valor != null;
		}

		public Float getValor() {
			return valor == null ? 0 : valor;
		}

		public void setValor(Float valor) {
			this.valor = valor;
		}

		public String getData() {
			return data;
		}

		public void setData(String string) {
			this.data = string;
		}
	}

}
