/*
 * Binds one past trip to a row that is inflated from a layout. onFinishInflate finds the image,
 * name and dates children once inflation is done, and setContent needs those lookups to have run.
 * setContent passes the trip's fields to show, which hides or loads the preview image and then
 * fills in the name and the joined dates.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evvetia.axus.models.PastItinerary;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.brownell.R;

import c.c.fonts.helpers.TypefaceHelper;

/**
 * Root of view_past_itinerary_list_row: a trip's image preview, name and date headers.
 */
public class PastItineraryListRowView extends LinearLayout {
	private NetworkImageView image;
	private TextView name;
	private TextView dates;

	/**
	 * Only this two-argument constructor exists, so the row comes from layout inflation rather
	 * than being built in code.
	 */
	public PastItineraryListRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		image = findViewById(R.id.itinerary_image);
		name = findViewById(R.id.itinerary_name);
		dates = findViewById(R.id.itinerary_dates);
		// The same placeholder is shown while the image loads and after a failed load.
		image.setDefaultImageResId(R.drawable.default_image);
		image.setErrorImageResId(R.drawable.default_image);
		TypefaceHelper.setTypeface(getContext(), "OpenSans-Regular.ttf", name);
	}

	public void setContent(PastItinerary itinerary) {
		show(itinerary.showImagePreview(), itinerary.imageUrl, itinerary.name, itinerary.startDateHeader, itinerary.endDateHeader);
	}

	protected void show(boolean preview, String imageUrl, String tripName, String startDateHeader, String endDateHeader) {
		image.setVisibility(preview ? VISIBLE : GONE);
		if (preview) {
			image.setImageUrl(imageUrl, HttpExecutor.getImageLoader());
		}
		name.setText(tripName);
		dates.setText(AppUtils.joinNonEmpty(" - ", startDateHeader, endDateHeader));
	}
}
