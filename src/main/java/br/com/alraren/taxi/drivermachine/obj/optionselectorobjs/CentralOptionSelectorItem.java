/*
 * Wraps a GrupoBandeira as a selectable option titled with its city, " - " and its state, for
 * example "Recife - PE", and treats two options as the same when their groups share an id.
 */
package br.com.alraren.taxi.drivermachine.obj.optionselectorobjs;

import androidx.annotation.NonNull;

import br.com.alraren.taxi.drivermachine.obj.json.ObterDadosCadastroObj.ObterDadosCadastroJson.GrupoBandeira;

import java.util.Objects;

public class CentralOptionSelectorItem extends OptionSelectorItem
{
    @NonNull private final GrupoBandeira grupoBandeira;

    public CentralOptionSelectorItem(@NonNull GrupoBandeira grupoBandeira)
    {
        super(grupoBandeira.getCidade() + " - " + grupoBandeira.getUf());

        this.grupoBandeira = grupoBandeira;
    }

    @NonNull
    public GrupoBandeira getGrupoBandeira()
    {
        return grupoBandeira;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance is never equal to this one;
     * hashCode hashes the same id, keeping the two consistent.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CentralOptionSelectorItem that = (CentralOptionSelectorItem) o;
        return grupoBandeira.getId() == that.grupoBandeira.getId();
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(grupoBandeira.getId());
    }
}
