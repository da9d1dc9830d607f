package com.evvetia.axus.utils;

import c.b.c.k;
import c.b.c.l;
import c.b.c.q;
import c.b.c.r;
import c.b.c.s;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.IllegalInstantException;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeAdapter implements k<DateTime>, s<DateTime> {
  public static final DateTimeFormatter defaultFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss z");
  public static final DateTimeFormatter utcFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z' zzz");
  public static final DateTimeFormatter offsetFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss ZZ");

  @Override
  public l a(DateTime dateTime, Type type, r context) {
    // A null DateTime is written as an empty string, not as JSON null.
    return new q(dateTime == null ? "" : defaultFormatter.print(dateTime));
  }

  @Override
  public DateTime a(l json, Type type, c.b.c.j_2 context) {
    String str = json.g().r();
    return asDateTime(str);
  }

  private DateTime asDateTime(String str1) {
    DateTimeFormatter formatter = defaultFormatter;
    // Strips fractional seconds so the second-precision patterns can match, e.g. "12:00:00.123
    // UTC" becomes "12:00:00 UTC".
    str1 = str1.replaceAll("\\.\\d+", "");
    String str = str1;

    if (i.b.a.a.b_2.a(str)) {
      return null;
    }

    if (i.b.a.a.b_2.a(" UTC", str)) {
      return null;
    }

    if (str.contains("Z ")) {
      formatter = utcFormatter;
    }

    // A bare date of 10 characters, e.g. "2020-01-31", gets midnight and the device's short zone
    // name appended.
    if (str.length() == 10) {
      str += " 00:00:00 " + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.getDefault());
      if (str.contains("GMT+") || str.contains("UTC+")) {
        // An offset-style zone name loses its prefix, e.g. "GMT+02:00" becomes "+02:00", so the ZZ
        // pattern can parse it.
        str = str.replaceAll("...\\+", "+");
        formatter = offsetFormatter;
      }
    }

    return parseWithDstFallback(str, formatter);
  }

  /**
   * A wall-clock time that falls in a DST gap is retried with hour 02 changed to 01. Any other
   * IllegalInstantException is rethrown.
   */
  public static DateTime parseWithDstFallback(String str, DateTimeFormatter formatter) {
    try {
      return formatter.parseDateTime(str);
    } catch (IllegalInstantException e) {
      // a local time inside a DST gap is moved back by one hour
      if (e.getMessage().toLowerCase().contains("time zone offset transition")) {
        return formatter.parseDateTime(str.replace(" 02:", " 01:"));
      } else {
        throw e;
      }
    }
  }
}
