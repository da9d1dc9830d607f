/*
 * List adapter that shows each Document in a DocumentView, reusing recycled views.
 */
package com.evvetia.axus.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvetia.axus.models.Document;
import com.evvetia.axus.views.DocumentView;
import com.evvetia.axus.views.DocumentViewFactory;

public class DocumentAdapter extends ArrayAdapter<Document> {

	public DocumentAdapter(Context context) {
		super(context, 0);
		setNotifyOnChange(false);
	}

	private View getDocumentView(int position, View convertView, ViewGroup parentView) {
		DocumentView view = (DocumentView) convertView;
		if (view == null) {
			// convertView is null only when the list has no row to recycle; otherwise the previous
			// document in that view is overwritten.
			view = DocumentViewFactory.build(getContext());
		}

		view.setData(getItem(position));
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		return getDocumentView(position, convertView, parentView);
	}

	/**
	 * Notify-on-change is reset after the base call, so items added later stay unseen until the
	 * next explicit notifyDataSetChanged.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		setNotifyOnChange(false);
	}
}
