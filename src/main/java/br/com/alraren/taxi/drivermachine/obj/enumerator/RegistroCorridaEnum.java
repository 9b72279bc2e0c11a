/*
 * Ride progress records, each with a one-letter code. getProximoRegistroTaxista reads the last
 * record stored in the request setup and returns the code of the next one the driver should send.
 */
package br.com.alraren.taxi.drivermachine.obj.enumerator;

import br.com.alraren.taxi.drivermachine.obj.json.RegistroCorridaObj;
import br.com.alraren.taxi.drivermachine.obj.shared.SolicitacaoSetupObj;
import br.com.alraren.taxi.drivermachine.util.Util;

public enum RegistroCorridaEnum {
    ARREDORES_DO_LOCAL("A"),
    CHEGADA_AO_LOCAL("C"),
    TAXI_MARCA_PASSAGEIRO_ENTROU("E"),
    PASSAGEIRO_MARCA_QUE_ENTROU("P"),
    CONFIRMAR_PARADA("R"),
    FINALIZACAO_SINALIZADA("F"),
    SAIDA_PASSAGEIRO("S");

    private String registro;

    RegistroCorridaEnum(String r) { registro = r; }

    public String getData() { return registro; }

    /*
        Decide o próximo registro com base no último sinalizado.
     */
    public static String getProximoRegistroTaxista(SolicitacaoSetupObj solObj) {
        RegistroCorridaObj regCorrObj = solObj.getRegistroCorrida();

        // No record yet, or an empty code, starts the sequence at arrival, "C".
        if(regCorrObj == null || Util.ehVazio(regCorrObj.getRegistro()))
            return RegistroCorridaEnum.CHEGADA_AO_LOCAL.getData();
        else if (RegistroCorridaEnum.CHEGADA_AO_LOCAL.getData().equals(regCorrObj.getRegistro()))
            return RegistroCorridaEnum.TAXI_MARCA_PASSAGEIRO_ENTROU.getData();
        else if (RegistroCorridaEnum.TAXI_MARCA_PASSAGEIRO_ENTROU.getData().equals(regCorrObj.getRegistro())
                || RegistroCorridaEnum.CONFIRMAR_PARADA.getData().equals(regCorrObj.getRegistro())) {
            if (solObj.countEnderecosParadasRestantes() > 0) {
                return RegistroCorridaEnum.CONFIRMAR_PARADA.getData();
            } else {
                return RegistroCorridaEnum.SAIDA_PASSAGEIRO.getData();
            }
        }
        else if (RegistroCorridaEnum.FINALIZACAO_SINALIZADA.getData().equals(regCorrObj.getRegistro()))
            return RegistroCorridaEnum.SAIDA_PASSAGEIRO.getData();

        // Codes "A", "P" and "S" and any unknown code have no next record, so the result is null.
        return null;
    }
}
