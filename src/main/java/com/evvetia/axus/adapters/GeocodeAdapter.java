/*
 * Filterable list of geocodes whose rows carry a selection flag. setGeocodes wraps each Geocode in
 * a GeocodeItem and keeps that master list, while the adapter shows the subset chosen by the last
 * filter. Both lists hold the same item objects, so selections survive filtering and
 * getSelectedItems reads them from the master list.
 */
package com.evvetia.axus.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.evvetia.axus.models.Geocode;
import com.evvetia.axus.views.GeocodeView;
import com.evvetia.axus.views.GeocodeViewFactory;

import java.util.ArrayList;
import java.util.List;

public class GeocodeAdapter extends ArrayAdapter<GeocodeAdapter.GeocodeItem> {

	/**
	 * Master list; it is null until setGeocodes runs, and getSelectedItems and the filter both
	 * require it.
	 */
	private ArrayList<GeocodeItem> geocodes;
	private GeocodeFilter filter;

	public GeocodeAdapter(Context context) {
		super(context, 0);
		setNotifyOnChange(false);
	}
	
	private View getGeocodeView(int position, View convertView, ViewGroup parent) {
		GeocodeView v = (GeocodeView) convertView;
		if (v == null) {
			v = GeocodeViewFactory.build(getContext());
		}

		v.setData(getItem(position));
		return v;
	}
	
	/**
	 * Includes selected items that the current filter hides.
	 */
	public List<GeocodeItem> getSelectedItems() {
		ArrayList<GeocodeItem> selected = new ArrayList<GeocodeItem>();
		for (GeocodeItem item : geocodes) {
			if (item.selected) {
				selected.add(item);
			}
		}
		return selected;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new GeocodeFilter();
		}
		return filter;
	}
	
	public void setGeocodes(ArrayList<Geocode> geocodes) {
		this.geocodes = new ArrayList<GeocodeItem>();
		for (Geocode geocode : geocodes) {
			this.geocodes.add(new GeocodeItem(geocode));
		}
		this.clear();
		this.addAll(this.geocodes);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getGeocodeView(position, convertView, parent);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		setNotifyOnChange(false);
	}

	public class GeocodeItem {
		public final Geocode geocode;
		public final String text;
		public boolean selected = false;

		public GeocodeItem(Geocode geocode) {
			this.geocode = geocode;
			this.text = geocode.text;
		}
	}
	
	private class GeocodeFilter extends Filter {

		/**
		 * Filter runs this on a worker thread and runs publishResults on the UI thread.
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults result = new FilterResults();
			ArrayList<GeocodeItem> filtered;
			// Matching is a case-insensitive substring test: "par" matches "Paris" because "PARIS"
			// contains "PAR". A null or empty constraint returns every item.
			if (constraint != null && constraint.length() != 0) {
				filtered = new ArrayList<GeocodeItem>();
				for (GeocodeItem geocode : geocodes) {
					if (geocode.text.toUpperCase().contains(constraint.toString().toUpperCase())) {
						filtered.add(geocode);
					}
				}
			} else {
				filtered = new ArrayList<GeocodeItem>(geocodes);
			}
			result.count = filtered.size();
			result.values = filtered;
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			clear();
			addAll((ArrayList<GeocodeItem>) results.values);
			// Notifies explicitly because notify-on-change is kept off.
			notifyDataSetChanged();
		}

	}
}
