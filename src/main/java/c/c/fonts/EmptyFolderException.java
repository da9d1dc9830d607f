/*
 * Unchecked exception FontCache.getTypeface throws while no font folder path is set.
 */
package c.c.fonts;

public class EmptyFolderException extends RuntimeException {
	public EmptyFolderException(String message) {
		super(message);
	}
}
