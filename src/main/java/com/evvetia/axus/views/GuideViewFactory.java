/*
 * Builds a new GuideView for the given context on each call.
 */
package com.evvetia.axus.views;

import android.content.Context;

public final class GuideViewFactory {
	public static GuideView build(Context context) {
		return new GuideView(context);
	}
}
