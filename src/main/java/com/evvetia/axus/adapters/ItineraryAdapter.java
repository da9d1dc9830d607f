/*
 * Lists itineraries with ongoing ones first. addSorted orders each incoming batch before appending
 * it, and rows are typed by whether an image preview is shown.
 */
package com.evvetia.axus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.views.ItineraryListRowView;
import com.evvetia.brownell.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ItineraryAdapter extends ArrayAdapter<Itinerary> {

	// Ongoing itineraries first in ascending start order, then ended ones in descending start order
	private static final Comparator<Itinerary> comparator = new Comparator<Itinerary>() {
		@Override
		public int compare(Itinerary lhs, Itinerary rhs) {
			if (lhs.hasEnded() == rhs.hasEnded()) {
				// The start-date order is negated for ended itineraries: with both ended, an
				// earlier lhs gives a negative compareTo times -1, which places it after the later
				// one.
				return (lhs.hasEnded() ? -1 : 1) * lhs.startDate.compareTo(rhs.startDate);
			} else {
				return lhs.hasEnded() ? 1 : -1;
			}
		}
	};

	public ItineraryAdapter(Context context) {
		super(context, 0);
		setNotifyOnChange(false);
	}

	public void addSorted(ArrayList<Itinerary> itineraries) {
		// Sorts the caller's list in place and only within this batch; items already in the
		// adapter are not re-sorted.
		Collections.sort(itineraries, comparator);
		super.addAll(itineraries);
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 or 1 must stay below getViewTypeCount, so the list recycles a row only into a row
		// of the same preview kind.
		return getItem(position).showImagePreview() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItineraryListRowView v = (ItineraryListRowView) convertView;
		if (v == null) {
			v = (ItineraryListRowView) LayoutInflater.from(getContext()).inflate(R.layout.view_itinerary_list_row, parent, false);
		}
		v.setContent(getItem(position));
		return v;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		setNotifyOnChange(false);
	}
}
