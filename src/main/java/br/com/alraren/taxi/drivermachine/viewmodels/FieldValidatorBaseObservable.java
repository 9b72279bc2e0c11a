/*
 * Base for form models whose fields are checked by a list of Validator callbacks. validateFields
 * runs every validator from getValidators and publishes the combined result in validFields. The
 * static validateField helpers set or clear a per-field ObservableField of string resource ids
 * that error bindings display.
 */
package br.com.alraren.taxi.drivermachine.viewmodels;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import br.com.alraren.taxi.drivermachine.R;
import br.com.alraren.taxi.drivermachine.util.Util;

public abstract class FieldValidatorBaseObservable extends BaseObservable{
    public interface Validator {
        boolean validate();
    }

    @NonNull
    public abstract Validator[] getValidators();

    public boolean validateFields() {
        boolean allValid = true;
        Validator[] validators = getValidators();
        for (Validator validator : validators) {
            // There is no early exit, so each validator runs and each field's error state is
            // refreshed even after one fails.
            if (!validator.validate()) allValid = false;
        }
        validFields.setValue(allValid);
        return allValid;
    }

    /**
     * Starts false, so a form counts as invalid until validateFields first runs.
     */
    private final MutableLiveData<Boolean> validFields = new MutableLiveData<>(false);

    public LiveData<Boolean> getValidFields() {
        return validFields;
    }

    private static boolean isFieldNotEmpty(Object value, ObservableField<Integer> errorField, boolean updateError) {
        // A non-empty value always clears the error. An empty value gets the required-field
        // message only when updateError is true.
        boolean result = !Util.ehVazio(value);
        if(result) {
            errorField.set(null);
        } else {
            if (updateError) {
                errorField.set(R.string.campoEhObrigatorio);
            }
        }

        return result;
    }

    public static boolean validateField(Object value, ObservableField<Integer> errorField, boolean updateError,
                                        int invalidFieldErrorInteger, Validator validator) {
        // Read before isFieldNotEmpty, which clears the error for non-empty values. Because of
        // this, a field already showing an error switches to the invalid message even with
        // updateError false, so a visible error keeps following the input.
        boolean hadError = errorField.get() != null;
        if (isFieldNotEmpty(value, errorField, updateError)) {
            // Reached only after Util.ehVazio reports the value as non-empty, so validators need
            // not handle an absent value.
            boolean pass = validator.validate();
            if(pass) {
                errorField.set(null);
            } else {
                if (updateError || hadError) {
                    errorField.set(invalidFieldErrorInteger);
                }
            }

            return pass;
        }

        return false;
    }

    public static boolean validateField(Object value, ObservableField<Integer> errorField, boolean updateError) {
        return isFieldNotEmpty(value, errorField, updateError);
    }
}
