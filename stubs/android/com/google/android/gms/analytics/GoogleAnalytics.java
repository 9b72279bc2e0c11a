/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
  private static GoogleAnalytics instance;

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null) instance = new GoogleAnalytics();
    return instance;
  }

  public Tracker newTracker(String trackingId) { return new Tracker(trackingId); }
}
