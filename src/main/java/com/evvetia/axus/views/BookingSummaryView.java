package com.evvetia.axus.views;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvetia.axus.activities.BaseActivity;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.text.TextDrawable;
import com.evvetia.brownell.R;

import c.c.fonts.helpers.TypefaceHelper;

/**
 * A booking row: the booking's FontAwesome glyph, then its title, subtitle and duration. Must be
 * built with a BaseActivity context, which holds the glyph font.
 */
public class BookingSummaryView extends FrameLayout {
	private final ImageView icon;
	private final TextView title;
	private final TextView subtitle;
	private final TextView duration;

	public BookingSummaryView(Context context) {
		super(context);
		inflate(context, R.layout.view_booking_summary, this);
		icon = findViewById(R.id.summary_icon);
		title = findViewById(R.id.summary_title);
		subtitle = findViewById(R.id.summary_subtitle);
		duration = findViewById(R.id.summary_duration);
		// Only the title gets this font. The glyph gets its own font on each setData.
		TypefaceHelper.setTypeface(context, "OpenSans-Regular.ttf", title);
	}

	public void setData(BookingSummary summary) {
		// A fresh drawable per row, so the ImageView takes the size of this row's glyph.
		TextDrawable glyph = new TextDrawable(getContext());
		glyph.setTypeface(((BaseActivity) getContext()).getFontAwesomeTypeface());
		// Sized in sp, so the glyph follows the user's font scale.
		glyph.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		glyph.setTextColor(getResources().getColor(R.color.medium_gray));
		// Types without a glyph give null, which draws nothing.
		glyph.setText(summary.getIcon());
		icon.setImageDrawable(glyph);
		// A null field shows as empty text.
		title.setText(summary.title);
		subtitle.setText(summary.subtitle);
		duration.setText(summary.duration);
	}
}
