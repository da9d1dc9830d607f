package c.c.fonts;

import com.evvetia.brownell.R;

/**
 * The MagicFont styleable that MagicFontHelper reads: typeFace (string) and letter_spacing (float).
 */
public class MagicFontAttrs {
	/**
	 * The MagicFont array and its indexes, taken as they are from R.styleable.
	 */
	public static final int[] MagicFont = R.styleable.MagicFont;
	/**
	 * These are indexes into the MagicFont array, not attribute ids, so they are used with a
	 * TypedArray.
	 */
	public static final int MagicFont_typeFace = R.styleable.MagicFont_typeFace;
	public static final int MagicFont_letter_spacing = R.styleable.MagicFont_letter_spacing;
}
