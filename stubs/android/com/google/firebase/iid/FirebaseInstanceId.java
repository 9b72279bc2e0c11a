/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

/** Google's push server cannot be had here: the token is made once per install and kept. */
public class FirebaseInstanceId {
  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

  public static FirebaseInstanceId getInstance() { return INSTANCE; }

  public Task<InstanceIdResult> getInstanceId() {
    SharedPreferences prefs = FirebaseApp.getInstance().getApplicationContext()
        .getSharedPreferences("firebase_iid_standin", 0);
    String token = prefs.getString("token", null);
    if (token == null) {
      token = "standin:" + UUID.randomUUID().toString().replace("-", "");
      prefs.edit().putString("token", token).commit();
    }
    final String result = token;
    return Task.forResult(() -> result);
  }
}
