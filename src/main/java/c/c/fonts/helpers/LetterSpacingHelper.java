/*
 * Fakes letter spacing on a TextView by padding its text and then scaling it horizontally.
 */
package c.c.fonts.helpers;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.widget.TextView;

public class LetterSpacingHelper {

    public static void applyLetterSpacing(float letterSpacing, TextView textView) {
        if(textView != null){
	        String text = textView.getText().toString();
	        // Empty and one-character texts are left untouched.
	        if(text.length() > 1){
		        // Insert a space after every character, then scale the whole text horizontally
		        String value = text.replaceAll("(.)", "$1 ");
		        SpannableString textSpan = new SpannableString(value);
		        // For "ab" the value is "a b ", and the span widens the glyphs and the inserted
		        // spaces alike across all four characters.
		        textSpan.setSpan(new ScaleXSpan(letterSpacing), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		        textView.setText(textSpan, TextView.BufferType.SPANNABLE);
	        }
        }
    }

}
