/*
 * Wraps a SexoEnum as an option whose title is its Context-based description.
 */
package br.com.alraren.taxi.drivermachine.obj.optionselectorobjs;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.enumerator.SexoEnum;

public class SexoOptionSelectorItem extends OptionSelectorItem
{
    private SexoEnum sexo;

    public SexoOptionSelectorItem(Context context, SexoEnum sexo)
    {
        super(sexo.getDescription(context));
        this.sexo = sexo;
    }

    public SexoEnum getSexo()
    {
        return sexo;
    }

    /**
     * Needs a Context so the title can be rebuilt, keeping title and value in step.
     */
    public void setSexo(Context context, SexoEnum sexo)
    {
        this.sexo = sexo;
        super.setOptionTitle(sexo.getDescription(context));
    }
}
