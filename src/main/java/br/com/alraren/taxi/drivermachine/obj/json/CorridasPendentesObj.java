/*
 * Fetches the pending rides the driver may take. The caller sets the device and driver ids, which
 * are transient, and the reply fills response with one CorridaPendenteJson per ride.
 * CorridasProgramadasObj extends CorridaPendenteJson with a date, a time and a lead, so any field
 * added here also appears on scheduled rides.
 */
package br.com.alraren.taxi.drivermachine.obj.json;

import java.io.Serializable;

import br.com.alraren.taxi.drivermachine.obj.DefaultObj;

/**
 * The pending rides that the driver may take: the request carries the device and the driver.
 */
public class CorridasPendentesObj extends DefaultObj {
    private static final long serialVersionUID = -1570846153395270512L;

    private transient String user_id;
    private transient String taxista_id;
    private CorridaPendenteJson[] response;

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

    public CorridaPendenteJson[] getResponse() {
        return response;
    }

    /** A ride as the lists show it: where it starts and goes, how it is paid and what it earns. */
    public static class CorridaPendenteJson implements Serializable {
        /**
         * With a fixed serialVersionUID, a stored instance can still be read after fields change;
         * fields absent from the older stream take their default values.
         */
        private static final long serialVersionUID = 6400434101575683376L;

        private String id;
        private String bairro_partida;
        private String nome_cidade_partida;
        private String endereco_partida;
        private String endereco_desejado;
        private String apelido_endereco_partida;
        private String aviso_taxista;
        private String observacao;
        private String tipo_operacao;
        private String nome_categoria;
        /**
         * Kept as text, unlike perc_desconto and valor_ganho, so it must be parsed before any
         * arithmetic is done on it.
         */
        private String fator;
        private String nome_bandeira_chamada;
        private String nomeEmpresa;
        private String tipo_pagamento;
        /**
         * Boxed Float, so a ride without a discount holds null, and unboxing it then throws a
         * NullPointerException.
         */
        private Float perc_desconto;
        /**
         * Primitive float, so it reads as 0 when unset, while estimativa_km below is boxed and
         * reads as null.
         */
        private float valor_ganho;
        private Float estimativa_km;
        /**
         * Zero when unset. Stops are only counted here, whereas DetalhesCorridaJson lists them in
         * solicitacao_paradas.
         */
        private int qtd_paradas;
        private boolean retorno;

        public String getId() {
            return id;
        }

        public String getBairro_partida() {
            return bairro_partida;
        }

        public String getNome_cidade_partida() {
            return nome_cidade_partida;
        }

        public String getEndereco_partida() {
            return endereco_partida;
        }

        public String getEndereco_desejado() {
            return endereco_desejado;
        }

        public String getApelido_endereco_partida() {
            return apelido_endereco_partida;
        }

        public String getAviso_taxista() {
            return aviso_taxista;
        }

        public String getObservacao() {
            return observacao;
        }

        public String getTipo_operacao() {
            return tipo_operacao;
        }

        public String getNome_categoria() {
            return nome_categoria;
        }

        public String getFator() {
            return fator;
        }

        public String getNome_bandeira_chamada() {
            return nome_bandeira_chamada;
        }

        public String getNomeEmpresa() {
            return nomeEmpresa;
        }

        public String getTipo_pagamento() {
            return tipo_pagamento;
        }

        public Float getPerc_desconto() {
            return perc_desconto;
        }

        public float getValor_ganho() {
            return valor_ganho;
        }

        public Float getEstimativa_km() {
            return estimativa_km;
        }

        public int getQtd_paradas() {
            return qtd_paradas;
        }

        public boolean isRetorno() {
            return retorno;
        }
    }
}
