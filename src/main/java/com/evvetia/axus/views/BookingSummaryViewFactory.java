/*
 * Builds a booking row view, whose context must be a BaseActivity.
 */
package com.evvetia.axus.views;

import android.content.Context;

public final class BookingSummaryViewFactory {
	public static BookingSummaryView build(Context context) {
		return new BookingSummaryView(context);
	}
}
