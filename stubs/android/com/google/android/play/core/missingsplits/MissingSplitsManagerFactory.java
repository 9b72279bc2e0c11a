/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.android.play.core.missingsplits;

import android.content.Context;

/** The app is installed whole here, never as splits: no split is ever missing. */
public class MissingSplitsManagerFactory {
  public static MissingSplitsManager create(Context context) { return () -> false; }
}
