/*
 * Wraps a CidadeJson as an option titled with its city name.
 */
package br.com.alraren.taxi.drivermachine.obj.optionselectorobjs;

import br.com.alraren.taxi.drivermachine.obj.json.CidadeObj.CidadeJson;

public class CidadeOptionSelectorItem extends OptionSelectorItem
{
    private CidadeJson cidade;

    public CidadeOptionSelectorItem(CidadeJson cidade)
    {
        super(cidade.getNome_cidade());
        this.cidade = cidade;
    }

    public CidadeJson getCidadeJson()
    {
        return cidade;
    }

    /**
     * Only the wrapped city changes; the title set by the constructor stays as it was.
     */
    public void setCidadeJson(CidadeJson cidade)
    {
        this.cidade = cidade;
    }
}
