/*
 * List adapter that shows each Guide in a GuideView, reusing recycled views.
 */
package com.evvetia.axus.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvetia.axus.models.Guide;
import com.evvetia.axus.views.GuideView;
import com.evvetia.axus.views.GuideViewFactory;

public class GuideAdapter extends ArrayAdapter<Guide> {

	public GuideAdapter(Context context) {
		super(context, 0);
		setNotifyOnChange(false);
	}

	private View getGuideView(int position, View convertView, ViewGroup parentView) {
		GuideView view = (GuideView) convertView;
		if (view == null) {
			view = GuideViewFactory.build(getContext());
		}

		// Rebinds on every call, because a recycled view still shows its previous guide.
		view.setData(getItem(position));
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		return getGuideView(position, convertView, parentView);
	}

	/**
	 * The base call turns notify-on-change back on; it is switched off again so later adds wait
	 * for an explicit notification.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		setNotifyOnChange(false);
	}
}
