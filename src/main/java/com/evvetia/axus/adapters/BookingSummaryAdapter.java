/*
 * Backs a sticky-header list of bookings, grouping rows under the overview they belong to. setData
 * flattens the overviews into the list and records, for each booking, its list position and its
 * owning overview. Header ids and header views come from that overview's formatted date.
 * getTodayPosition uses both maps to find where to scroll.
 */
package com.evvetia.axus.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.Organization;
import com.evvetia.axus.views.BookingSummaryView;
import com.evvetia.axus.views.BookingSummaryViewFactory;
import com.evvetia.axus.views.SectionHeaderView;
import com.evvetia.axus.views.SectionHeaderViewFactory;
import com.evvetia.axus.views.data.Formattable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class BookingSummaryAdapter extends ArrayAdapter<BookingSummary> implements StickyListHeadersAdapter {

	private Organization organization;
	/**
	 * Insertion-ordered, so iteration follows list order; each value is the booking's index in the
	 * adapter.
	 */
	public final LinkedHashMap<BookingSummary, Integer> summaryPositions = new LinkedHashMap<>();
	public final LinkedHashMap<BookingSummary, BookingOverview> overviewBySummary = new LinkedHashMap<>();

	public BookingSummaryAdapter(Context context) {
		super(context, 0);
		setNotifyOnChange(false);
	}

	// Position of the first booking whose overview is after yesterday, or of the last booking if none is
	public int getTodayPosition() {
		Calendar calendar = Calendar.getInstance();
		// Same time of day one day earlier; the loop stops at the first overview whose isAfter
		// reports it later than this moment.
		calendar.add(Calendar.DAY_OF_MONTH, -1);

		BookingSummary todaySummary = null;
		for (Map.Entry<BookingSummary, BookingOverview> entry : overviewBySummary.entrySet()) {
			todaySummary = entry.getKey();
			if (entry.getValue().isAfter(calendar.getTime())) {
				break;
			}
		}
		// Only reached when the adapter holds no bookings.
		if (todaySummary == null) {
			return -1;
		}
		return summaryPositions.get(todaySummary);
	}

	private View getBookingView(int position, View convertView) {
		BookingSummaryView view = (BookingSummaryView) convertView;
		if (view == null) {
			view = BookingSummaryViewFactory.build(getContext());
		}

		view.setData(getItem(position));
		return view;
	}

	private View getSectionHeaderView(int position, View convertView) {
		SectionHeaderView v = (SectionHeaderView) convertView;
		if (v == null) {
			v = SectionHeaderViewFactory.build(getContext());
			// Organization styling is applied only to freshly built headers; recycled headers keep
			// what they already had.
			v.setOrganizationData(organization);
		}

		v.setData(getHeaderItem(position));
		return v;
	}

	private Formattable getHeaderItem(int position) {
		return overviewBySummary.get(getItem(position));
	}

	@Override
	public long getHeaderId(int position) {
		// Rows whose overviews format to the same date share an id and therefore one sticky
		// header.
		return getHeaderItem(position).formattedDate().hashCode();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		return getSectionHeaderView(position, convertView);
	}

	/**
	 * add() and clear() do not refresh the list while notify-on-change is off, so callers must
	 * call notifyDataSetChanged after setData.
	 */
	public void setData(Organization organization, ArrayList<BookingOverview> itineraryOverview) {
		this.organization = organization;
		clear();
		summaryPositions.clear();
		overviewBySummary.clear();
		for (BookingOverview overview : itineraryOverview) {
			for (BookingSummary summary : overview.bookingsSummary) {
				add(summary);
				// size() is read before the put, so the first booking gets 0, the next gets 1, and
				// so on across all overviews.
				summaryPositions.put(summary, summaryPositions.size());
				overviewBySummary.put(summary, overview);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getBookingView(position, convertView);
	}

	@Override
	public void notifyDataSetChanged() {
		// ArrayAdapter's notifyDataSetChanged switches notify-on-change back on. Turning it off
		// again stops later add or clear calls from each refreshing the list.
		super.notifyDataSetChanged();
		setNotifyOnChange(false);
	}
}
