package com.evvetia.axus.adapters;

import com.evvetia.axus.events.BaseEvent;

/**
 * Event type that ignores its container argument.
 */
public class LegacyAdapter extends BaseEvent {

	public LegacyAdapter(String container) {
	}
}
