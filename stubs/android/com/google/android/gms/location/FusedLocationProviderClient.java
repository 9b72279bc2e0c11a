/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;

/** The fused provider hands on to the platform LocationManager: GPS for high accuracy, else the network. */
public class FusedLocationProviderClient {
  private final LocationManager lm;

  FusedLocationProviderClient(Context context) {
    lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) {
    String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    lm.requestLocationUpdates(provider, request.interval, 0, intent);
    return Task.forResult(null);
  }

  public Task<Void> removeLocationUpdates(PendingIntent intent) {
    lm.removeUpdates(intent);
    return Task.forResult(null);
  }

  public Task<Location> getLastLocation() {
    return Task.forResult(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER));
  }
}
