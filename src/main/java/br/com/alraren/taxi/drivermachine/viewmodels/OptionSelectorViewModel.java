/*
 * Holds the options shown by an option selector and the last item the user clicked. The listener
 * from getOnItemClickListener writes each clicked item into optionSelected, which observers follow
 * as LiveData.
 */
package br.com.alraren.taxi.drivermachine.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import br.com.alraren.taxi.drivermachine.obj.optionselectorobjs.OptionSelectorItem;

import java.lang.reflect.Array;

public class OptionSelectorViewModel <T extends OptionSelectorItem> extends ViewModel {
    private Class<? extends OptionSelectorItem> optionSelectorItemClass;
    private T[] options;

    // Starts with an empty options array of the base item class
    @SuppressWarnings("unchecked")
    public OptionSelectorViewModel() {
        optionSelectorItemClass = OptionSelectorItem.class;
        // Array.newInstance builds the empty array with the given class as its element type; the
        // cast to T[] is unchecked.
        options = (T[]) Array.newInstance(OptionSelectorItem.class, 0);
    }

    // Starts with an empty options array of the given item class
    @SuppressWarnings("unchecked")
    public OptionSelectorViewModel(Class<? extends  OptionSelectorItem> type) {
        optionSelectorItemClass = type;
        options = (T[]) Array.newInstance(optionSelectorItemClass, 0);
    }

    public T[] getOptions() {
        return options;
    }

    public void setOptions(T[] value) {
        options = value;
    }

    /**
     * Starts as null, meaning nothing has been selected yet.
     */
    private MutableLiveData<T> optionSelected = new MutableLiveData<>(null);

    public LiveData<T> getOptionSelected() {
        return optionSelected;
    }

    private OptionSelectorItem.OnItemClickListener mListener = (item, position) -> {
        if (optionSelected != null) {
            //noinspection unchecked
            optionSelected.setValue((T) item);
        }
    };

    public OptionSelectorItem.OnItemClickListener getOnItemClickListener() {
        return mListener;
    }
}
