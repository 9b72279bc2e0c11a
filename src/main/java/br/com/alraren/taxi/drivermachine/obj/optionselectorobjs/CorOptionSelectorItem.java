/*
 * A colour option whose hex code is normalised to lowercase with one leading '#', so "FF0000" and
 * "#ff0000" are stored alike and compare equal whatever their titles.
 */
package br.com.alraren.taxi.drivermachine.obj.optionselectorobjs;

import androidx.annotation.NonNull;

import java.util.Objects;

public class CorOptionSelectorItem extends OptionSelectorItem
{
    @NonNull private String hexadecimal;

    public CorOptionSelectorItem(@NonNull String titulo, @NonNull String hexadecimal)
    {
        super(titulo);
        // The '#' test runs on the raw input, and a code already starting with '#' gets none
        // added; "#ABC" becomes "#abc".
        this.hexadecimal = (hexadecimal.startsWith("#") ? "" : "#") + hexadecimal.toLowerCase();
    }

    @NonNull
    public String getHexadecimal()
    {
        return hexadecimal;
    }

    @NonNull
    public String getHexadecimalWithoutHash()
    {
        // Drops the first character, which the normalising code makes sure is the '#'.
        return hexadecimal.substring(1);
    }

    /**
     * Stored as the constructor stores it: lowercase, with a leading '#'.
     */
    public void setHexadecimal(@NonNull String hexadecimal)
    {
        this.hexadecimal = (hexadecimal.startsWith("#") ? "" : "#") + hexadecimal.toLowerCase();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CorOptionSelectorItem that = (CorOptionSelectorItem) o;
        return Objects.equals(hexadecimal, that.hexadecimal);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(hexadecimal);
    }
}
