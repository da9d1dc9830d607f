/*
 * Reads the custom font attributes from a view's XML and applies the typeface and letter spacing
 * to its TextView.
 */
package c.c.fonts.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import c.c.fonts.FontCache;
import c.c.fonts.FontConfig;
import c.c.fonts.MagicFontAttrs;

public class MagicFontHelper {

	public static void applyAttributes(Context context, AttributeSet attrs,
									   TextView textView) {
		if (attrs == null || context == null || textView == null) {
			return;
		}

		TypedArray typedArray = context.obtainStyledAttributes(attrs, MagicFontAttrs.MagicFont);

		String typeface = typedArray.getString(MagicFontAttrs.MagicFont_typeFace);
		float letterSpacing = typedArray.getFloat(MagicFontAttrs.MagicFont_letter_spacing, 0);

		// When the XML gives no typeface, the assignment reuses the variable for
		// FontConfig.getFolderPath(), which is applied as a font name only when it is non-empty.
		if (typeface != null || !TextUtils.isEmpty(typeface = FontConfig.getFolderPath())) {
			textView.setTypeface(FontCache.getInstance(context).getTypeface(typeface));
		}
		// Zero is the attribute's default, so spacing is applied only when a non-zero factor is
		// set.
		if (letterSpacing != 0) {
			LetterSpacingHelper.applyLetterSpacing(letterSpacing, textView);
		}
		typedArray.recycle();
	}

}
