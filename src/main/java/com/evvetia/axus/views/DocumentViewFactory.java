/*
 * Builds a document row view, whose context must be a BaseActivity.
 */
package com.evvetia.axus.views;

import android.content.Context;

public final class DocumentViewFactory {
	public static DocumentView build(Context context) {
		return new DocumentView(context);
	}
}
