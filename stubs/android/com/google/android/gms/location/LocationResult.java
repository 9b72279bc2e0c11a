/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

/** Fused updates are handed on to the platform LocationManager, whose intents carry the fix under its own key. */
public class LocationResult {
  private final Location location;

  private LocationResult(Location location) { this.location = location; }

  public static boolean hasResult(Intent intent) {
    return intent != null && intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED);
  }

  public static LocationResult extractResult(Intent intent) {
    return hasResult(intent) ? new LocationResult(intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED)) : null;
  }

  public Location getLastLocation() { return location; }
}
