/*
 * An option with a title and a selection flag; equality and hash use only the title, and a click
 * reports the item together with its position in the list.
 */
package br.com.alraren.taxi.drivermachine.obj.optionselectorobjs;

import java.io.Serializable;
import java.util.Objects;

/**
 * An option of a selector list: a title and whether it is the chosen one.
 */
public class OptionSelectorItem implements Serializable
{
    private String optionTitle;
    private boolean selected;

    public OptionSelectorItem(String titulo)
    {
        this.optionTitle = titulo;
    }

    public String getOptionTitle()
    {
        return optionTitle;
    }

    public void setOptionTitle(String optionTitle)
    {
        this.optionTitle = optionTitle;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    /**
     * The selected flag is ignored, so two items with one title are equal whatever their state,
     * and a HashSet will not add the second. The getClass check makes an instance of a subclass
     * never equal to an instance of this class.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(optionTitle, ((OptionSelectorItem) o).optionTitle);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(optionTitle);
    }

    public interface OnItemClickListener
    {
        void onItemSelected(OptionSelectorItem item, int position);
    }
}
