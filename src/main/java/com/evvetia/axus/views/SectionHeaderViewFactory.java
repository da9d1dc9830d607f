/*
 * Builds a new SectionHeaderView for the given context on each call.
 */
package com.evvetia.axus.views;

import android.content.Context;

public final class SectionHeaderViewFactory {
	public static SectionHeaderView build(Context context) {
		return new SectionHeaderView(context);
	}
}
