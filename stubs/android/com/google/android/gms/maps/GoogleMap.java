/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.android.gms.maps;

/** The map renderer and its tile server cannot be had here: the map only records the camera move. */
public class GoogleMap {
  private CameraUpdate lastCameraUpdate;
  private boolean lastAnimated;

  public void animateCamera(CameraUpdate update) { lastCameraUpdate = update; lastAnimated = true; }

  public void moveCamera(CameraUpdate update) { lastCameraUpdate = update; lastAnimated = false; }

  public CameraUpdate getLastCameraUpdate() { return lastCameraUpdate; }

  public boolean wasLastAnimated() { return lastAnimated; }
}
