/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;

/** Google's push server cannot be had here: a topic subscription is accepted and logged. */
public class FirebaseMessaging {
  private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

  public static FirebaseMessaging getInstance() { return INSTANCE; }

  public Task<Void> subscribeToTopic(String topic) {
    Log.i("FirebaseMessaging", "subscribed to " + topic);
    return Task.forResult(null);
  }
}
