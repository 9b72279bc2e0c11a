/*
 * Wraps a non-null Veiculo as an option titled with its name; with no setter, the vehicle stays
 * the one given to the constructor.
 */
package br.com.alraren.taxi.drivermachine.obj.optionselectorobjs;

import androidx.annotation.NonNull;

import br.com.alraren.taxi.drivermachine.obj.json.ObterDadosCadastroObj.ObterDadosCadastroJson.Veiculo;

public class VeiculoOptionSelectorItem extends OptionSelectorItem
{
    @NonNull private Veiculo veiculo;

    public VeiculoOptionSelectorItem(@NonNull Veiculo veiculo)
    {
        super(veiculo.getNome());

        this.veiculo = veiculo;
    }

    @NonNull
    public Veiculo getVeiculo()
    {
        return veiculo;
    }
}
