/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.android.gms.common;

public class ConnectionResult {
  public static final int SUCCESS = 0;
}
