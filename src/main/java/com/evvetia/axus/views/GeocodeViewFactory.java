/*
 * Builds a geocode check-box row for the given context.
 */
package com.evvetia.axus.views;

import android.content.Context;

public final class GeocodeViewFactory {
	public static GeocodeView build(Context context) {
		return new GeocodeView(context);
	}
}
