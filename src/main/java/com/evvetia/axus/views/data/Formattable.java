package com.evvetia.axus.views.data;

/**
 * An item shown under a date header; items with the same formatted date share a header.
 */
public interface Formattable {
  /**
   * The text is shown as the header exactly as returned.
   */
  String formattedDate();
}
