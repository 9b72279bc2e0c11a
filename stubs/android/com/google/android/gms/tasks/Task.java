/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/** A task that is already complete: listeners are called on the main thread, as the real one does. */
public class Task<T> {
  private final T result;

  private Task(T result) { this.result = result; }

  public static <T> Task<T> forResult(T result) { return new Task<>(result); }

  public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
    return this;
  }
}
