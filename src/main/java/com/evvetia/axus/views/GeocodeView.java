package com.evvetia.axus.views;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.evvetia.axus.adapters.GeocodeAdapter;
import com.evvetia.brownell.R;

import c.c.fonts.helpers.TypefaceHelper;

/**
 * A geocode row: a check box labelled with the geocode's text; ticking it marks the item selected.
 */
public class GeocodeView extends FrameLayout {
	private final CheckBox check;
	private GeocodeAdapter.GeocodeItem item;

	public GeocodeView(Context context) {
		super(context);
		inflate(context, R.layout.view_geocode, this);
		check = findViewById(R.id.geocode_check);
		TypefaceHelper.setTypeface(context, "OpenSans-Regular.ttf", check);
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// Also runs when setData calls setChecked. Before the first setData, item is null
				// and a tick throws.
				item.selected = isChecked;
			}
		});
	}

	public void setData(GeocodeAdapter.GeocodeItem item) {
		// The item is swapped in first, so the setChecked below writes the new item's own flag back.
		this.item = item;
		check.setText(item.text);
		check.setChecked(item.selected);
	}
}
