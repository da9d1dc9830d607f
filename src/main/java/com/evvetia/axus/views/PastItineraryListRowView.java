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

	public PastItineraryListRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		image = (NetworkImageView) findViewById(R.id.past_itinerary_image);
		name = (TextView) findViewById(R.id.past_itinerary_name);
		dates = (TextView) findViewById(R.id.past_itinerary_dates);
		image.setDefaultImageResId(R.drawable.default_image);
		image.setErrorImageResId(R.drawable.default_image);
		TypefaceHelper.setTypeface(getContext(), "OpenSans-Regular.ttf", name);
	}

	public void setContent(PastItinerary itinerary) {
		boolean preview = itinerary.showImagePreview();
		image.setVisibility(preview ? VISIBLE : GONE);
		if (preview) {
			image.setImageUrl(itinerary.imageUrl, HttpExecutor.getImageLoader());
		}
		name.setText(itinerary.name);
		dates.setText(AppUtils.joinNonEmpty(" - ", itinerary.startDateHeader, itinerary.endDateHeader));
	}
}
