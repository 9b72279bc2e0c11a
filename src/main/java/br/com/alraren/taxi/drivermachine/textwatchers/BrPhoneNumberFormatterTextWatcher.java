package br.com.alraren.taxi.drivermachine.textwatchers;

import android.text.Editable;
import android.widget.EditText;

import br.com.alraren.taxi.drivermachine.util.Util;

import java.lang.ref.WeakReference;

/**
 * Formats a Brazilian phone number as it is typed: "(DD) NNNN-NNNN", or "(DD) NNNNN-NNNN" for a
 * mobile's nine digits.
 */
public class BrPhoneNumberFormatterTextWatcher extends WeakEditTextReferenceTextWatcher {

    public BrPhoneNumberFormatterTextWatcher(WeakReference<EditText> editTextWeakReference) {
        super(editTextWeakReference);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digitos = Util.extractOnlyNumbers(s.toString());
        trocarTexto(Util.applyMask(digitos, digitos.length() > 10 ? "(##) #####-####" : "(##) ####-####"));
    }
}
