/*
 * Shows an item's formatted date as a header. setOrganizationData paints the background and text
 * in the organization's accent colours, and setData replaces only the text.
 */
package com.evvetia.axus.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvetia.axus.models.Organization;
import com.evvetia.axus.views.data.Formattable;
import com.evvetia.brownell.R;

import c.c.fonts.helpers.TypefaceHelper;

/**
 * A sticky date header, drawn in the organization's accent colour.
 */
public class SectionHeaderView extends FrameLayout {
	private final TextView text;

	public SectionHeaderView(Context context) {
		super(context);
		inflate(context, R.layout.view_section_header, this);
		text = findViewById(R.id.header_text);
		TypefaceHelper.setTypeface(context, "OpenSans-Regular.ttf", text);
	}

	public void setOrganizationData(Organization organization) {
		// The colour goes on the whole frame, not only on the text view.
		setBackgroundColor(organization.getAccentColor());
		text.setTextColor(organization.getColorOnAccent());
	}

	public void setData(Formattable item) {
		text.setText(item.formattedDate());
	}
}
