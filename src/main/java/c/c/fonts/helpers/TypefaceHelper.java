/*
 * Sets a named asset font on a TextView through the shared FontCache.
 */
package c.c.fonts.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import c.c.fonts.FontCache;
import c.c.fonts.exceptions.EmptyFontNameException;

public class TypefaceHelper {

    public static void setTypeface(Context context, String fontName, TextView textView) {
        // The name is checked first, so an empty name throws even when the context or view is
        // null; those cases otherwise return silently.
        if (TextUtils.isEmpty(fontName)) {
            throw new EmptyFontNameException("In order to set the typeface fontName param can not be empty");
        }
        if (context == null || textView == null) {
            return;
        }

        textView.setTypeface(FontCache.getInstance(context).getTypeface(fontName));
    }

}
