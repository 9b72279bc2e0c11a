/*
 * An option with only a title, taken as given.
 */
package br.com.alraren.taxi.drivermachine.obj.optionselectorobjs;

public class EstadoOptionSelectorItem extends OptionSelectorItem
{
    public EstadoOptionSelectorItem(String titulo)
    {
        super(titulo);
    }
}
