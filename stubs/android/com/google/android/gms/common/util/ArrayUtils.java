/* Stand-in for Google Play services / Firebase / Play Core (not served by the registries here): only the members the app calls. */
package com.google.android.gms.common.util;

import java.util.Arrays;

public final class ArrayUtils {
  @SafeVarargs
  public static <T> T[] concat(T[]... arrays) {
    if (arrays.length == 0) return null;
    int total = 0;
    for (T[] a : arrays) total += a == null ? 0 : a.length;
    T[] out = Arrays.copyOf(arrays[0], total);
    int pos = 0;
    for (T[] a : arrays) {
      if (a == null) continue;
      System.arraycopy(a, 0, out, pos, a.length);
      pos += a.length;
    }
    return out;
  }
}
