/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdate {
  public final LatLngBounds bounds;
  public final int padding;

  CameraUpdate(LatLngBounds bounds, int padding) {
    this.bounds = bounds;
    this.padding = padding;
  }
}
