package com.evvetia.axus.views.validation;

import android.widget.EditText;

import org.joda.time.format.DateTimeFormat;

/**
 * Checks a form field and shows the problem on the field itself; a field that passes has its error
 * cleared.
 */
public class InputValidator {

  /**
   * The field must not be blank.
   */
  public static boolean validate(EditText field) {
    return validate(field, false);
  }

  /**
   * The field must not be blank and, with isDate, must hold a date written as yyyy-MM-dd, the form
   * the date picker fills in.
   */
  public static boolean validate(EditText field, boolean isDate) {
    // Trimmed, so a field holding only spaces counts as blank.
    String text = field.getText().toString().trim();
    String error = null;
    if (text.isEmpty()) {
      error = "Required";
    } else if (isDate) {
      try {
        // Joda throws IllegalArgumentException both for another layout such as "12/20/2026" and
        // for a day that does not exist, such as 2026-02-30.
        DateTimeFormat.forPattern("yyyy-MM-dd").parseLocalDate(text);
      } catch (IllegalArgumentException e) {
        error = "Invalid date";
      }
    }
    // A null error clears any earlier message.
    field.setError(error);
    return error == null;
  }
}
