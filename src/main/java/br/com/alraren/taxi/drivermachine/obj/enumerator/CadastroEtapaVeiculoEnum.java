/*
 * Marks which of two vehicle sub-steps is current: selection or form.
 */
package br.com.alraren.taxi.drivermachine.obj.enumerator;

public enum CadastroEtapaVeiculoEnum {
    SELECIONAR_VEICULO,
    PREENCHER_FORMULARIO
}
