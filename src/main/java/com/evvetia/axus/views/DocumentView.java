package com.evvetia.axus.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvetia.axus.activities.BaseActivity;
import com.evvetia.axus.models.Document;
import com.evvetia.axus.models.Downloads;
import com.evvetia.brownell.R;

import c.c.fonts.helpers.TypefaceHelper;

/**
 * A document row: its name and a glyph telling whether its file is downloaded yet. Must be built
 * with a BaseActivity context, which holds the glyph font.
 */
public class DocumentView extends FrameLayout {
	private final TextView name;
	private final TextView status;

	public DocumentView(Context context) {
		super(context);
		inflate(context, R.layout.view_document, this);
		name = findViewById(R.id.document_name);
		status = findViewById(R.id.document_status);
		TypefaceHelper.setTypeface(context, "OpenSans-Regular.ttf", name);
		// Only the status view shows glyphs, so only it gets the glyph font. A context that is not
		// a BaseActivity throws ClassCastException here.
		status.setTypeface(((BaseActivity) context).getFontAwesomeTypeface());
	}

	public void setData(Document document) {
		name.setText(document.displayName);
		// Check mark once the file is on the device, download arrow before.
		boolean downloaded = Downloads.getDownloadsFromPref().isUrlDownloaded(document.url);
		status.setText(downloaded ? "\uf058" : "\uf019");
	}
}
