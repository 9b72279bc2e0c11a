/*
 * Debounces a field's edits. Each change restarts a timer on the main looper, and when the timer
 * ends the action runs once with the field's current text.
 */
package br.com.alraren.taxi.drivermachine.textwatchers;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * Runs an action with the field's text on the main thread once typing has stopped for the given
 * time.
 */
public class DoActionAfterStopTypingTextWatcher extends WeakEditTextReferenceTextWatcher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long delay;
    private final Action action;
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the pending run.
     */
    private final Runnable executar;

    public DoActionAfterStopTypingTextWatcher(WeakReference<EditText> editTextWeakReference, long delay, Action action) {
        super(editTextWeakReference);
        this.delay = delay;
        this.action = action;
        this.executar = () -> {
            EditText editText = editTextWeakReference.get();
            if (editText != null) this.action.execute(editText.getText().toString());
        };
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With a 500 ms delay, typing "abc" quickly runs the action once, with "abc", 500 ms after
        // the last key.
        handler.removeCallbacks(executar);
        handler.postDelayed(executar, delay);
    }

    public interface Action {
        void execute(String text);
    }
}
