/*
 * Gson adapter that writes Joda DateTime as text in the default pattern and reads several server
 * formats back. Deserializing strips fractional seconds, returns null for blank text, and picks a
 * formatter by the text's shape. It then parses through parseWithDstFallback, which retries once
 * when a local time falls in a daylight-saving gap.
 */
package com.evvetia.axus.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.IllegalInstantException;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeAdapter implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {
  public static final DateTimeFormatter defaultFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss z");
  public static final DateTimeFormatter utcFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z' zzz");
  public static final DateTimeFormatter offsetFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss ZZ");

  @Override
  public JsonElement serialize(DateTime dateTime, Type type, JsonSerializationContext context) {
    // A null value becomes an empty string rather than JSON null.
    return new JsonPrimitive(dateTime == null ? "" : defaultFormatter.print(dateTime));
  }

  @Override
  public DateTime deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
    return asDateTime(json.getAsJsonPrimitive().getAsString());
  }

  private DateTime asDateTime(String text) {
    DateTimeFormatter formatter = defaultFormatter;
    // Drops fractional seconds, so 10:15:30.250 becomes 10:15:30.
    text = text.replaceAll("\\.\\d+", "");

    if (org.apache.commons.lang3.StringUtils.isBlank(text)) {
      return null;
    }

    if (org.apache.commons.lang3.StringUtils.contains(" UTC", text)) {
      return null;
    }

    // Text containing "Z " carries both a literal Z and a zone name, which matches utcFormatter.
    if (text.contains("Z ")) {
      formatter = utcFormatter;
    }

    // A bare yyyy-MM-dd date gets midnight plus the device's short zone name. A name such as
    // GMT+05:30 is cut to +05:30 by removing the three characters before the plus sign, so
    // offsetFormatter can read it.
    if (text.length() == 10) {
      text += " 00:00:00 " + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.getDefault());
      if (text.contains("GMT+") || text.contains("UTC+")) {
        text = text.replaceAll("...\\+", "+");
        formatter = offsetFormatter;
      }
    }

    return parseWithDstFallback(text, formatter);
  }

  public static DateTime parseWithDstFallback(String str, DateTimeFormatter formatter) {
    try {
      return formatter.parseDateTime(str);
    } catch (IllegalInstantException e) {
      // a local time inside a DST gap is moved back by one hour
      if (e.getMessage().toLowerCase().contains("time zone offset transition")) {
        return formatter.parseDateTime(str.replace(" 02:", " 01:"));
      } else {
        // Any other invalid instant is rethrown, and the retry above can still throw.
        throw e;
      }
    }
  }
}
