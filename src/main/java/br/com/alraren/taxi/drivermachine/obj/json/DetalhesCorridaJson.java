package br.com.alraren.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * A ride as the server lists it: where it starts, its stops and destination, what the driver earns
 * and how far it goes.
 */
public class DetalhesCorridaJson implements Serializable {
    /** tipo_operacao of a delivery rather than a passenger ride. */
    public static final String TIPO_OPERACAO_ENTREGA = "E";

    private String id;
    private String tipo_operacao;
    private Float valor_ganho;
    private Float estimativa_km;
    private String endereco_partida;
    private String endereco_destino;
    private SolicitacaoParada[] solicitacao_paradas;

    public String getId() {
        return id;
    }

    public String getTipo_operacao() {
        return tipo_operacao;
    }

    public Float getValor_ganho() {
        return valor_ganho;
    }

    public Float getEstimativa_km() {
        return estimativa_km;
    }

    public String getEndereco_partida() {
        return endereco_partida;
    }

    public String getEndereco_destino() {
        return endereco_destino;
    }

    public SolicitacaoParada[] getSolicitacao_paradas() {
        return solicitacao_paradas;
    }

    /** A stop of the ride between its start and its destination. */
    public static class SolicitacaoParada implements Serializable {
        private String id;
        private String endereco;

        public String getId() {
            return id;
        }

        public String getEndereco() {
            return endereco;
        }
    }
}
