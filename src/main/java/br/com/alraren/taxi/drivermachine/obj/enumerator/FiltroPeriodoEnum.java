/*
 * Period filters, each with a one-letter code and a name resource. A lazily computed index lets
 * callers step to the previous or next filter, and lookups by code or comparison go through that
 * code.
 */
package br.com.alraren.taxi.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.R;

/**
 * Enumeração de possíveis valores para filtro de solicitações por períodos
 */
@Deprecated
public enum FiltroPeriodoEnum {
    ULTIMO_MES("O", R.string.filtro_periodo_mes_passado),
    ESTE_MES("M", R.string.filtro_periodo_este_mes),
    ULTIMA_SEMANA("A", R.string.filtro_periodo_semana_passada),
    ESTA_SEMANA("S", R.string.filtro_periodo_esta_semana),
    HOJE("H", R.string.filtro_periodo_hoje);

    /**
     * Holds the declaration index, and stays -1 until the first getOrdem call.
     */
    private int _ordem = -1;
    private String sigla = "";
    private int resNome = 0;

    FiltroPeriodoEnum(String sigla, int resNome) {
        this.sigla = sigla;
        this.resNome = resNome;
    }

    public String getSigla() {
        return this.sigla;
    }

    public String getNome(Context context) {
        return context.getString(this.resNome);
    }

    public int getOrdem() {
        // The first call on any constant fills in the index of every constant, for example HOJE
        // gets 4, so later calls skip the loop.
        if (this._ordem < 0) {
            FiltroPeriodoEnum[] valores = values();
            for (int i = 0; i < valores.length; i++)
                valores[i]._ordem = i;
        }

        return this._ordem;
    }

    public FiltroPeriodoEnum getAnterior() {
        return getFiltroPeriodoAtIndex(getOrdem() - 1);
    }

    public FiltroPeriodoEnum getProximo() {
        return getFiltroPeriodoAtIndex(getOrdem() + 1);
    }

    public static FiltroPeriodoEnum getFiltroPeriodoAtIndex(int index) {
        // Out-of-range indices give null: ULTIMO_MES.getAnterior asks for -1, and HOJE.getProximo
        // asks for 5.
        if (index < 0 ||
                index >= values().length)
            return null;

        return values()[index];
    }

    public static FiltroPeriodoEnum getFiltroPeriodoFromSigla(String sigla) {
        FiltroPeriodoEnum[] filtroPeriodos = values();
        for (int i = 0; i < filtroPeriodos.length; i++) {
            // Exact, case-sensitive match; a null or unknown code returns null.
            if (filtroPeriodos[i].getSigla().equals(sigla))
                return filtroPeriodos[i];
        }

        return null;
    }

    /**
     * Se dois filtros equivalem
     * @param filtroObj
     */
    public boolean isEqualTo(FiltroPeriodoEnum filtroObj) {
        if (filtroObj == null) {
            return false;
        }

        // Codes are compared ignoring case here, unlike getFiltroPeriodoFromSigla.
        return this.getSigla().equalsIgnoreCase(filtroObj.getSigla());
    }
}
