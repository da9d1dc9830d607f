/*
 * Debug logging gated by a private flag that starts false and that nothing here changes.
 */
package com.evvetia.axus.utils;

import android.util.Log;

public class DebugLog {
  private static boolean enabled = false;

  public static void log(String tag, String msg) {
    if (enabled) {
      Log.d(tag, msg);
    }
  }
}
