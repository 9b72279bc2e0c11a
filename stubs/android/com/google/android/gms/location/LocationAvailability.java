/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.android.gms.location;

import android.content.Intent;
import android.location.LocationManager;

public class LocationAvailability {
  public static boolean hasLocationAvailability(Intent intent) {
    return intent != null && intent.hasExtra(LocationManager.KEY_PROVIDER_ENABLED);
  }
}
