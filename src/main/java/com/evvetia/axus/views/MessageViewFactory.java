/*
 * Builds a new MessageView for the given context on each call.
 */
package com.evvetia.axus.views;

import android.content.Context;

public final class MessageViewFactory {
	public static MessageView build(Context context) {
		return new MessageView(context);
	}
}
