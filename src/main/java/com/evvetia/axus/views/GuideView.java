package com.evvetia.axus.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evvetia.axus.activities.BaseActivity;
import com.evvetia.axus.models.Downloads;
import com.evvetia.axus.models.Guide;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.brownell.R;

import c.c.fonts.helpers.TypefaceHelper;

/**
 * A guide row: its image, its name and a glyph telling whether its file is downloaded yet. Must be
 * built with a BaseActivity context, which holds the glyph font.
 */
public class GuideView extends FrameLayout {
	private final NetworkImageView image;
	private final TextView name;
	private final TextView status;

	public GuideView(Context context) {
		super(context);
		inflate(context, R.layout.view_guide, this);
		image = findViewById(R.id.guide_image);
		name = findViewById(R.id.guide_name);
		status = findViewById(R.id.guide_status);
		// The default image shows while loading and also when loading fails, so a failed load
		// never leaves the view blank.
		image.setDefaultImageResId(R.drawable.default_image);
		image.setErrorImageResId(R.drawable.default_image);
		TypefaceHelper.setTypeface(context, "OpenSans-Regular.ttf", name);
		// Only the status view shows glyphs. A context that is not a BaseActivity throws
		// ClassCastException here.
		status.setTypeface(((BaseActivity) context).getFontAwesomeTypeface());
	}

	public void setData(Guide guide) {
		// A null or empty URL shows the default image.
		image.setImageUrl(guide.imageUrl, HttpExecutor.getImageLoader());
		name.setText(guide.name);
		// Check mark once the guide's database is on the device, download arrow before.
		boolean downloaded = Downloads.getDownloadsFromPref().isUrlDownloaded(guide.url());
		status.setText(downloaded ? "\uf058" : "\uf019");
	}
}
