/*
 * Formats Joda DateTime values for display. Each method first moves the instant into the device's
 * default time zone, then prints a long date, a 12-hour time or a yyyy-MM-dd date. A null input
 * returns an empty string.
 */
package com.evvetia.axus.utils;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DateFormatter {
  public static String blankToEmpty(String s) {
    return s.isEmpty() ? "" : s;
  }

  public static String formatDate(DateTime dateTime) {
    if (dateTime == null) {
      return "";
    }
    return
      toDefaultZone(dateTime)
        .toString("E, MMMM d, YYYY");
  }

  public static String formatTime(DateTime dateTime) {
    if (dateTime == null) {
      return "";
    }
    return toDefaultZone(dateTime)
      .toString("hh:mm aa");
  }

  public static String formatIsoDate(DateTime dateTime) {
    if (dateTime == null) {
      return "";
    }
    return toDefaultZone(dateTime)
      .toString("yyyy-MM-dd");
  }

  /**
   * Keeps the same instant and changes only the zone used to print it.
   */
  private static DateTime toDefaultZone(DateTime dateTime) {
    return dateTime.withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()));
  }
}
