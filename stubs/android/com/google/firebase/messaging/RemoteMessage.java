/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/** A push message: its data map. */
public class RemoteMessage {
  private final Map<String, String> data;

  public RemoteMessage(Map<String, String> data) { this.data = new HashMap<>(data); }

  public Map<String, String> getData() { return data; }
}
