/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/** Google's analytics server cannot be had here: each hit is accepted and logged. */
public class Tracker {
  private final String trackingId;
  private String screenName;

  Tracker(String trackingId) { this.trackingId = trackingId; }

  public void setScreenName(String screenName) { this.screenName = screenName; }

  public void send(Map<String, String> hit) {
    Log.i("Analytics", trackingId + " " + screenName + " " + hit);
  }
}
