/*
 * Supplies OptionSelectorViewModel instances built with a stored item class. The no-argument
 * constructor sets that class to the base OptionSelectorItem.
 */
package br.com.alraren.taxi.drivermachine.viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;

public class OptionSelectorViewModelFactory<I extends OptionSelectorItem> implements ViewModelProvider.Factory {
    private final Class<I> optionSelectorItemClass;

    public OptionSelectorViewModelFactory() {
       //noinspection unchecked
       optionSelectorItemClass = (Class<I>) OptionSelectorItem.class;
    }

    public OptionSelectorViewModelFactory(Class<I> optionSelectorClass) {
        optionSelectorItemClass = optionSelectorClass;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        //noinspection unchecked
        return (T) new OptionSelectorViewModel<>(optionSelectorItemClass);
    }
}
