package br.com.alraren.taxi.drivermachine.textwatchers;

import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * A text watcher that holds its field only weakly, so that it does not keep a closed screen alive.
 */
public abstract class WeakEditTextReferenceTextWatcher implements TextWatcher {
    protected final WeakReference<EditText> editTextWeakReference;

    public WeakEditTextReferenceTextWatcher(WeakReference<EditText> editTextWeakReference) {
        this.editTextWeakReference = editTextWeakReference;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** Replaces the field's text with the formatted one, the cursor at its end, without coming back here. */
    protected void trocarTexto(String formatado) {
        EditText editText = editTextWeakReference.get();
        if (editText == null || formatado.equals(editText.getText().toString())) return;
        editText.removeTextChangedListener(this);
        editText.setText(formatado);
        editText.setSelection(formatado.length());
        editText.addTextChangedListener(this);
    }
}
