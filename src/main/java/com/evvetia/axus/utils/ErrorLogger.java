/*
 * Prints an exception's stack trace and records it in Crashlytics; both overloads behave the same
 * way.
 */
package com.evvetia.axus.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

public class ErrorLogger {

  public static void logError(IOException e) {
    e.printStackTrace();
    FirebaseCrashlytics.getInstance().recordException(e);
  }

  public static void logError(Throwable e) {
    e.printStackTrace();
    FirebaseCrashlytics.getInstance().recordException(e);
  }
}
