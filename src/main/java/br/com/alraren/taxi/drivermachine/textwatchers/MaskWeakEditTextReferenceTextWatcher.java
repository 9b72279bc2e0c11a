package br.com.alraren.taxi.drivermachine.textwatchers;

import android.text.Editable;
import android.widget.EditText;

import br.com.alraren.taxi.drivermachine.obj.enumerator.MaskEnum;
import br.com.alraren.taxi.drivermachine.util.Util;

import java.lang.ref.WeakReference;

/**
 * Formats the digits typed with a mask, each '#' standing for one digit ("#####-###" for the CEP).
 */
public class MaskWeakEditTextReferenceTextWatcher extends WeakEditTextReferenceTextWatcher {
    private final MaskEnum mask;

    public MaskWeakEditTextReferenceTextWatcher(WeakReference<EditText> editTextWeakReference, MaskEnum mask) {
        super(editTextWeakReference);
        this.mask = mask;
    }

    @Override
    public void afterTextChanged(Editable s) {
        trocarTexto(Util.applyMask(s.toString(), mask.getMask()));
    }
}
