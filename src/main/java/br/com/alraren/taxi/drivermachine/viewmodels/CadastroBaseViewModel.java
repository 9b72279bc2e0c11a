/*
 * Derives an edit-active flag from two observable booleans, edit mode and edit allowed. The
 * setters push values into the two MutableLiveData sources. The MediatorLiveData then recomputes
 * isEditActive from both sources whenever either one changes, but only while it has an active
 * observer.
 */
package br.com.alraren.taxi.drivermachine.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

public class CadastroBaseViewModel extends AndroidViewModel {
    public CadastroBaseViewModel(@NonNull Application application) {
        super(application);
        // Field initializers run before this constructor body, so isEditMode and isEditAllowed
        // already exist here.
        isEditActive = new MediatorLiveData<>();
        // The result is !editMode || allowed. With edit mode true and allowed false it is false;
        // with edit mode false it is true whatever allowed holds.
        isEditActive.addSource(isEditMode, aBoolean -> isEditActive.setValue(!aBoolean || (isEditAllowed.getValue() != null && isEditAllowed.getValue())));
        isEditActive.addSource(isEditAllowed, aBoolean -> {
            boolean editMode = isEditMode.getValue() != null ? isEditMode.getValue() : false;
            isEditActive.setValue(!editMode || aBoolean);
        });
    }

    private final MutableLiveData<Boolean> isEditAllowed = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> isEditMode = new MutableLiveData<>(false);
    private final MediatorLiveData<Boolean> isEditActive;

    public LiveData<Boolean> getIsEditMode() {
        return isEditMode;
    }

    public void setIsEditMode(Boolean isEditMode) {
        if (this.isEditMode != null) {
            this.isEditMode.setValue(isEditMode);
        }
    }

    public LiveData<Boolean> getIsEditAllowed() {
        return isEditAllowed;
    }

    public void setIsEditAllowed(Boolean isEditAllowed) {
        if (this.isEditAllowed != null) {
            this.isEditAllowed.setValue(isEditAllowed);
        }
    }

    public MediatorLiveData<Boolean> getIsEditActive() {
        return isEditActive;
    }
}
