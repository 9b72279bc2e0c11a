/*
 * Runs the balance query for a driver. The caller sets the ids and a FiltroPeriodo. The reply
 * lands in SaldoResponse, which holds totals and an array of SaldoResumoObj lines. Each line looks
 * up its MchPayRubricaEnum constant by rubrica_id to get its display texts. When no constant
 * matches, it falls back to the server title or to null.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.enumerator.MchPayRubricaEnum;
import br.com.alraren.taxi.drivermachine.util.PeriodoView;

public class SaldoObj extends DefaultObj {

	private static final long serialVersionUID = -6824062642179209837L;

	private SaldoResponse response;
	/**
	 * This field is transient, so serialization that honors that modifier omits user_id but keeps
	 * taxista_id and periodo.
	 */
	private transient String user_id;
	private String taxista_id;
	private PeriodoView.FiltroPeriodo periodo;

	public SaldoResponse getResponse() {
		return response;
	}

	public void setResponse(SaldoResponse response) {
		this.response = response;
	}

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

	public PeriodoView.FiltroPeriodo getPeriodo() {
		return periodo;
	}

	public void setPeriodo(PeriodoView.FiltroPeriodo periodo) {
		this.periodo = periodo;
	}

	/**
	 * Only getQuantidade turns a missing count into 0. The Float getters return null when a field
	 * is absent, so callers must check before unboxing.
	 */
	public class SaldoResponse {
		private String periodo_inicio;
		private String periodo_fim;
		private Integer quantidade_lancamentos;
		private Float saldo;
		private Float saldo_periodo;
		private Float saldo_anterior;
		private SaldoResumoObj[] resumo;

		public Float getSaldo() {
			return saldo;
		}

		public String getPeriodo_fim() {
			return periodo_fim;
		}

		public String getPeriodo_inicio() {
			return periodo_inicio;
		}

		public Float getSaldo_periodo() {
			return saldo_periodo;
		}

		public Float getSaldo_anterior() {
			return saldo_anterior;
		}

		public SaldoResumoObj[] getResumo() {
			return resumo;
		}

		public Integer getQuantidade() {
			return quantidade_lancamentos == null ? 0 : quantidade_lancamentos;
		}
	}

	public static class SaldoResumoObj {
		private Float saldo;
		private String titulo;
		private Integer quantidade_lancamentos;
		private Integer categoria;
		private Integer rubrica_id;

		public Float getSaldo() {
			return saldo;
		}

		/**
		 * True only when categoria is present and equals 1. The null check runs first, so the
		 * comparison never unboxes null.
		 */
		public boolean isCategoria() {
			return categoria != null && 1 == categoria;
		}

		/**
		 * Uses the constant's name for the given Context when rubrica_id maps to one; otherwise it
		 * returns titulo as received.
		 */
		public String getTituloRubrica(Context ctx) {

			MchPayRubricaEnum rubricaEnum = MchPayRubricaEnum.getFromRubricaId(rubrica_id);

			if (rubricaEnum != null) {
				return rubricaEnum.getNome(ctx);
			}

			return titulo;
		}

		public MchPayRubricaEnum getRubricaEnum() {
			return MchPayRubricaEnum.getFromRubricaId(rubrica_id);
		}

		/**
		 * Returns null, not titulo, when no constant matches; getPagamentosRubrica follows the
		 * same rule.
		 */
		public String getDescricaoRubrica(Context ctx) {

			MchPayRubricaEnum rubricaEnum = MchPayRubricaEnum.getFromRubricaId(rubrica_id);

			if (rubricaEnum != null) {
				return rubricaEnum.getDescricao(ctx);
			}

			return null;
		}

		public String getPagamentosRubrica(Context ctx) {

			MchPayRubricaEnum rubricaEnum = MchPayRubricaEnum.getFromRubricaId(rubrica_id);

			if (rubricaEnum != null) {
				return rubricaEnum.getListaPagamentos(ctx);
			}

			return null;
		}

		public Integer getQuantidade() {
			return quantidade_lancamentos == null ? 0 : quantidade_lancamentos;
		}

		public boolean temQuantidade() {
			return quantidade_lancamentos != null;
		}
	}
}
