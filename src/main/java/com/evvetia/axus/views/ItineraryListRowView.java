package com.evvetia.axus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.brownell.R;

import c.c.fonts.helpers.TypefaceHelper;

/**
 * Root of view_itinerary_list_row: a current trip's image preview, name, date headers and unread
 * message count.
 */
public class ItineraryListRowView extends LinearLayout {
	private NetworkImageView image;
	private TextView name;
	private TextView dates;
	private TextView unread;

	public ItineraryListRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		image = (NetworkImageView) findViewById(R.id.itinerary_image);
		name = (TextView) findViewById(R.id.itinerary_name);
		dates = (TextView) findViewById(R.id.itinerary_dates);
		unread = (TextView) findViewById(R.id.itinerary_unread);
		image.setDefaultImageResId(R.drawable.default_image);
		image.setErrorImageResId(R.drawable.default_image);
		TypefaceHelper.setTypeface(getContext(), "OpenSans-Regular.ttf", name);
	}

	public void setContent(Itinerary itinerary) {
		boolean preview = itinerary.showImagePreview();
		image.setVisibility(preview ? VISIBLE : GONE);
		if (preview) {
			image.setImageUrl(itinerary.imageUrl, HttpExecutor.getImageLoader());
		}
		name.setText(itinerary.name);
		dates.setText(AppUtils.joinNonEmpty(" - ", itinerary.startDateHeader, itinerary.endDateHeader));
		// Unread messages are only flagged on trips that have not ended.
		boolean hasUnread = !itinerary.hasEnded() && itinerary.hasUnreadMessages();
		unread.setVisibility(hasUnread ? VISIBLE : GONE);
		unread.setText(getResources().getQuantityString(R.plurals.view_unread_messages, itinerary.unreadMessageCount, itinerary.unreadMessageCount));
	}
}
