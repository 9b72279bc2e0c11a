/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
  private static FirebaseApp instance;
  private final Context context;

  private FirebaseApp(Context context) { this.context = context; }

  public static synchronized FirebaseApp initializeApp(Context context) {
    if (instance == null) instance = new FirebaseApp(context.getApplicationContext());
    return instance;
  }

  public static FirebaseApp getInstance() {
    if (instance == null) throw new IllegalStateException("FirebaseApp is not initialized");
    return instance;
  }

  public Context getApplicationContext() { return context; }
}
