package lib.common.text.util;

public class TextChecks {
  /**
   * True for null or a text of length 0; blank text is not empty.
   */
  public static boolean isEmpty(CharSequence text) {
    return text == null || text.length() == 0;
  }
}
