/*
 * Joins two strings with a spaced dash unless the right one is empty.
 */
package com.evvetia.axus.utils;

public class StringUtils {

  public static String joinWithDash(String left, String right) {
    return right.isEmpty() ? left : left + " - " + right;
  }
}
