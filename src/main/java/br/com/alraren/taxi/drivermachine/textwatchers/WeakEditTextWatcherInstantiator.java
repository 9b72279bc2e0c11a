package br.com.alraren.taxi.drivermachine.textwatchers;

import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * Makes a new watcher for each field it is bound to.
 */
public interface WeakEditTextWatcherInstantiator {
    WeakEditTextReferenceTextWatcher instantiate(WeakReference<EditText> editTextWeakReference);
}
