/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

/** The device's Play services app cannot be had here: it is always reported available. */
public class GoogleApiAvailability {
  private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

  public static GoogleApiAvailability getInstance() { return INSTANCE; }

  public int isGooglePlayServicesAvailable(Context context) { return ConnectionResult.SUCCESS; }

  public Task<Void> makeGooglePlayServicesAvailable(Activity activity) { return Task.forResult(null); }
}
