/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.android.gms.location;

public class LocationRequest {
  public static final int PRIORITY_HIGH_ACCURACY = 100;

  long interval;
  int priority;

  public static LocationRequest create() { return new LocationRequest(); }

  public LocationRequest setInterval(long millis) {
    interval = millis;
    return this;
  }

  public LocationRequest setPriority(int priority) {
    this.priority = priority;
    return this;
  }
}
