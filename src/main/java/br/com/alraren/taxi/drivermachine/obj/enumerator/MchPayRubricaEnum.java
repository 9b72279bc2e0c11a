/*
 * Ledger items owed to the driver. Each has a numeric id plus string resources for a name and an
 * optional description and payment list. getFromRubricaId maps an id back to its constant. The two
 * optional texts come through Util.getDynamicString and are null for constants that have none.
 */
package br.com.alraren.taxi.drivermachine.obj.enumerator;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.util.Util;

/*
    Enum com as rubricas/conta passivas a receber do taxista
 */
public enum MchPayRubricaEnum {
    /**
     * Ids are not contiguous (1 to 5, 11, 12, 31), so lookups go through getFromRubricaId and
     * never through the ordinal.
     */
    RUBRICA_PGTO_PRESENCIAL(1,  R.string.rubrica_pgto_presencial,
                                R.string.rubrica_pgto_presencial_descricao,
                                R.string.rubrica_pgto_presencial_pagamentos),

    RUBRICA_FATURADAS(2,    R.string.rubrica_faturadas,
                            R.string.rubrica_faturada_descricao,
                            R.string.rubrica_faturada_pagamentos),

    RUBRICA_CARTAO_APP(3, R.string.rubrica_cartao_app, null, null),
    RUBRICA_CUPONS(4, R.string.rubrica_cupons, null, null),
    RUBRICA_PROMOCOES(5, R.string.rubrica_promocoes, null, null),
    RUBRICA_TAXA_CENTRAL(11, R.string.rubrica_taxa_central,
                            R.string.rubrica_taxa_central_descricao, null),

    RUBRICA_TAXA_CANCELAMENTO(12, R.string.rubrica_taxa_cancelamento,
                                R.string.rubrica_taxa_cancelamento_descricao, null),

    RUBRICA_COLETADO(31, R.string.rubrica_coletado,
                        R.string.rubrica_coletado_descricao, null)

    ;

    private int rubrica_id;
    /**
     * nome is always given; descricao and listaPagamentos are null for several constants.
     */
    private Integer nome;
    private Integer descricao;
    private Integer listaPagamentos;

    MchPayRubricaEnum(int rubrica_id, Integer nome, Integer descricao, Integer listaDePagamentos) {
        this.rubrica_id = rubrica_id;
        this.nome = nome;
        this.descricao = descricao;
        this.listaPagamentos = listaDePagamentos;
    }

    public int getData() {
        return this.rubrica_id;
    }

    /**
     * A null id returns null, and so does an unknown id such as 6.
     */
    public static MchPayRubricaEnum getFromRubricaId(Integer rubrica_id) {
        if (rubrica_id == null) {
            return null;
        }

        MchPayRubricaEnum[] mRubricas = MchPayRubricaEnum.values();
        for (int i = 0; i < mRubricas.length; i++) {
            // The boxed id is unboxed before comparing, so equal values match even when they are
            // different Integer objects.
            if (mRubricas[i].getData() == rubrica_id.intValue())
                return mRubricas[i];
        }

        return null;
    }

    public String getNome(Context context) {
        return context.getString(this.nome.intValue());
    }

    public String getDescricao(Context context) {
        // The description is fetched through Util.getDynamicString, not context.getString as the
        // name is.
        if(this.descricao != null)
            return Util.getDynamicString(context, this.descricao.intValue());
        else
            return null;
    }

    public String getListaPagamentos(Context context) {
        if(this.listaPagamentos != null)
            return Util.getDynamicString(context, this.listaPagamentos.intValue());
        else
            return null;
    }
}
