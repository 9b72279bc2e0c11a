/*
 * Describes an extrato query: a driver id, a FiltroPeriodoEnum period, a starting position and a
 * count, plus a transient user id, with the result in ExtratoResponse. That response gives the
 * period's start and end dates as strings and an array of ExtratoItem entries, each with a name, a
 * date-time, an optional Float value and an estornado flag.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;
import br.com.alraren.taxi.drivermachine.obj.enumerator.FiltroPeriodoEnum;

public class ObterExtratoObj extends DefaultObj {

    private static final long serialVersionUID = -6824062642179209837L;

    private transient String user_id;
    /**
     * Unlike user_id, taxista_id, periodo, posicao_partida and qtd are not transient, so they are
     * part of the serialized form; the two ints are 0 until set.
     */
    private String taxista_id;
    private FiltroPeriodoEnum periodo;
    private int posicao_partida;
    private int qtd;
    private ExtratoResponse response;

    public static class ExtratoResponse {

        /**
         * Only getters exist for the two dates, so code outside this class can set them only
         * through reflection.
         */
        private String data_inicio_periodo;
        private String data_fim_periodo;
        private ExtratoItem[] extrato;

        public String getData_inicio_periodo() {
            return data_inicio_periodo;
        }

        public String getData_fim_periodo() {
            return data_fim_periodo;
        }

        public ExtratoItem[] getExtrato() {
            return extrato;
        }

        public void setExtrato(ExtratoItem[] extrato) {
            this.extrato = extrato;
        }

    }

    public static class ExtratoItem {

        private String nome, estornado, data_hora;
        /**
         * Boxed, so getValor can return null and callers must check before unboxing.
         */
        private Float valor;

        public String getNome() {
            return nome;
        }

        public String getData_hora() {
            return data_hora;
        }

        public Float getValor() {
            return valor;
        }

        /**
         * True only for the exact string "1"; null, "0", "true" or " 1" all give false.
         */
        public boolean getEstornado() {
            return "1".equals(this.estornado);
        }

    }

    public ExtratoResponse getResponse() {
        return response;
    }

    public void setResponse(ExtratoResponse response) {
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

    public FiltroPeriodoEnum getPeriodo() {
        return periodo;
    }

    public void setPeriodo(FiltroPeriodoEnum periodo) {
        this.periodo = periodo;
    }

    public int getPosicao_partida() {
        return posicao_partida;
    }

    public void setPosicao_partida(int posicao_partida) {
        this.posicao_partida = posicao_partida;
    }

    public int getQtd() {
        return qtd;
    }

    public void setQtd(int qtd) {
        this.qtd = qtd;
    }

}
