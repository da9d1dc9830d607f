/*
 * Unchecked exception TypefaceHelper.setTypeface throws when given a null or empty font name.
 */
package c.c.fonts.exceptions;

public class EmptyFontNameException extends RuntimeException {

	public EmptyFontNameException(String message) {
		super(message);
	}

}
