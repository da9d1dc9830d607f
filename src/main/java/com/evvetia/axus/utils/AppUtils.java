/*
 * Static helpers for screen metrics, color and typeface spans, Gson setup and lenient JSON
 * parsing, collection search, string joining, key detection and gzip handling. The JSON helpers
 * share the Gson configuration from getGson, which routes Joda DateTime through DateTimeAdapter.
 * Gzip work is split in two: isGzipped decides from the headers or the leading bytes, and gunzip
 * does the decoding.
 */
package com.evvetia.axus.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.android.volley.NetworkResponse;

import com.evvetia.axus.Application;
import com.evvetia.axus.views.span.CustomTypefaceSpan;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.joda.time.DateTime;

public class AppUtils {
  /**
   * The cast truncates toward zero. For example, 10 dp at a density of 2.625 gives 26.25 and
   * returns 26.
   */
  public static int dpToPx(float dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Application.getInstance().getResources().getDisplayMetrics());
  }

  public static ColorStateList createColorStateList(int checked, int others) {
    // State lists are tried in order and the first match wins, so selected, focused and pressed
    // get the checked color before the final {0} entry supplies others.
    int[][] states = new int[][] {
      new int[] {android.R.attr.state_selected},
      new int[] {android.R.attr.state_focused},
      new int[] {android.R.attr.state_pressed},
      new int[] {0}
    };
    int[] colors = new int[] {checked, checked, checked, others};
    return new ColorStateList(states, colors);
  }


  public static Point getScreenSize(Context context) {
    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    Point point = new Point();
    display.getSize(point);
    return point;
  }

  public static SpannableStringBuilder createTypefaceSpan(Typeface typeface, String textToRender) {
    SpannableStringBuilder spannableString = new SpannableStringBuilder(textToRender);
    int spanFlag = Spannable.SPAN_EXCLUSIVE_INCLUSIVE;
    CustomTypefaceSpan tfSpan = new CustomTypefaceSpan("", typeface);
    spannableString.setSpan(tfSpan, 0, spannableString.length(), spanFlag);
    return spannableString;
  }

  /**
   * Returns the iteration index together with the item, or (-1, null) when nothing matches,
   * including for an empty collection.
   */
  public static <T> Pair<Integer, T> findFirstMatch(Collection<T> collection, ItemMatcher<T> matcher) {
    int i = 0;
    for (T item : collection) {
      if (matcher.matches(item)) {
        return new Pair<Integer, T>(i, item);
      }
      i++;
    }

    return new Pair<>(-1, null);
  }

  /**
   * Builds a new Gson on each call. DateTime values go through DateTimeAdapter, and java.util.Date
   * uses a date-only pattern.
   */
  public static Gson getGson() {
    GsonBuilder gson = new GsonBuilder();
    gson.registerTypeAdapter(DateTime.class, new DateTimeAdapter());
    gson.setDateFormat("yyyy-MM-dd");
    return gson.create();
  }

  public static <T> T fromJson(String text, Class<T> type) {
    // Recorded before parsing, so a crash raised by a bad body still carries the text in its
    // report.
    FirebaseCrashlytics.getInstance().setCustomKey("last parsed JSON", text);
    JsonReader reader = new JsonReader(new StringReader(text));
    // Lenient mode lets Gson accept input that strict JSON would reject.
    reader.setLenient(true);
    return getGson().fromJson(reader, type);
  }

  /**
   * Returns null when every argument is null or when no argument is given.
   */
  public static <T> T firstNonNull(T... array) {
    for (T item : array) {
      if (item != null) {
        return item;
      }
    }
    return null;
  }

  public static String toHexColor(int color) {
    // Masks off the alpha byte, so 0xFF336699 gives #336699.
    color = color & 0xffffff;
    return String.format("#%06X", color);
  }

  public static String toJson(Object object) {
    if (object == null) return "{}";
    return getGson().toJson(object);
  }

  public static <T> String join(String separator, Collection<T> items) {
    StringBuffer buf = new StringBuffer();
    int i = 0;
    for (Object item : items) {
      // A separator goes only between items. For example, a, b, c joined with "," gives a,b,c, and
      // an empty collection gives an empty string.
      if (i != 0) {
        buf.append(separator);
      }
      i++;
      buf.append(item);
    }
    return buf.toString();
  }

  public static String joinNonEmpty(String separator, String... items) {
    StringBuffer buf = new StringBuffer();
    int i = 0;
    for (String item : items) {
      if (!org.apache.commons.lang3.StringUtils.isBlank(item)) {
        // The counter moves only for kept items, so blanks leave no doubled separators. For
        // example, ", " with a, " ", b gives a, b.
        if (i != 0) {
          buf.append(separator);
        }
        i++;
        buf.append(item);
      }
    }
    return buf.toString();
  }

  public static boolean isEnterKeyDown(KeyEvent event) {
    if (event == null) {
      return false;
    } else {
      if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
        return true;
      } else {
        return false;
      }
    }
  }

  public static boolean isGzipped(NetworkResponse response) {
    Map<String, String> headers = response.headers;

    if (headers != null && !headers.isEmpty()) {
      // When no gzip Content-Encoding header is present, the body bytes are sniffed instead.
      if (headers.containsKey("Content-Encoding")) {
        if (headers.get("Content-Encoding").equalsIgnoreCase("gzip")) {
          return true;
        }
      }
    }

    return isGzip(response.data);
  }

  public static byte[] gunzip(byte[] content) throws IOException {
    ByteArrayInputStream bis = null;
    GZIPInputStream gis = null;
    ByteArrayOutputStream baos = null;

    try {
      bis = new ByteArrayInputStream(content);
      gis = new GZIPInputStream(bis);

      byte[] buffer = new byte[8192];
      baos = new ByteArrayOutputStream(8192);

      int n;
      // Reads in 8192-byte chunks until the stream reports -1. Any IOException still propagates
      // after the finally block closes the streams.
      while ((n = gis.read(buffer, 0, buffer.length)) != -1) {
        baos.write(buffer, 0, n);
      }

      return baos.toByteArray();
    } finally {
      if (baos != null) {
        baos.close();
      }
      if (bis != null) {
        bis.close();
      }
      if (gis != null) {
        gis.close();
      }
    }
  }

  public static boolean isGzip(byte[] content) {
    if (content.length < 2) {
      return false;
    } else {
      // Combines the first two bytes little-endian, masking each to avoid sign extension, and
      // compares the result with the gzip magic number. Content shorter than two bytes is never
      // treated as gzip.
      return GZIPInputStream.GZIP_MAGIC == (0xff & content[0] | (content[1] << 8 & 0xff00));
    }
  }


  public interface ItemMatcher<T> {
    public boolean matches(T item);
  }

  public static int alternate(int value) {
    // Returns 21 for 20 and 20 for every other value.
    return value == 20 ? 21 : 20;
  }

  public static boolean containsAny(String str, String... search) {
    for (String item : search) {
      // The check is null-safe, and an empty search list returns false.
      if (org.apache.commons.lang3.StringUtils.contains(str, item)) {
        return true;
      }
    }
    return false;
  }
}
