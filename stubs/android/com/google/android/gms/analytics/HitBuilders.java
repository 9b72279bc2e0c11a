/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
  public static class ScreenViewBuilder {
    public Map<String, String> build() {
      Map<String, String> hit = new HashMap<>();
      hit.put("&t", "screenview");
      return hit;
    }
  }
}
