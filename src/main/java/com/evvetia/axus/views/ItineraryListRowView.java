package com.evvetia.axus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evvetia.axus.models.Itinerary;
import com.evvetia.brownell.R;

/**
 * Root of view_itinerary_list_row: a current trip's row as a past trip's, with its unread message
 * count.
 */
public class ItineraryListRowView extends PastItineraryListRowView {
	private TextView unread;

	public ItineraryListRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after super, so the base row's views are bound first.
		unread = findViewById(R.id.itinerary_unread);
	}

	public void setContent(Itinerary itinerary) {
		show(itinerary.showImagePreview(), itinerary.imageUrl, itinerary.name, itinerary.startDateHeader, itinerary.endDateHeader);
		// Unread messages are only flagged on trips that have not ended.
		boolean hasUnread = !itinerary.hasEnded() && itinerary.hasUnreadMessages();
		unread.setVisibility(hasUnread ? VISIBLE : GONE);
		// Set even when hidden. The count is passed twice: once to pick the plural form and once
		// as the format argument. For example, 1 gives the singular form.
		unread.setText(getResources().getQuantityString(R.plurals.view_unread_messages, itinerary.unreadMessageCount, itinerary.unreadMessageCount));
	}
}
