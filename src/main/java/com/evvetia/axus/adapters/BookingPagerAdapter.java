/*
 * Supplies one detail page per booking for a pager, flattening the bookings of every itinerary
 * overview into a single ordered list. setData must run before the pager asks for pages. getItem
 * then maps a position to its booking and owning overview and builds the fragment matching the
 * booking's type. Every page receives the shared data holder, the booking and its overview.
 */
package com.evvetia.axus.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

import androidx.legacy.app.FragmentStatePagerAdapter;

import com.evvetia.axus.fragments.AccommodationDetailFragment;
import com.evvetia.axus.fragments.BookingDetailInjectedFragment;
import com.evvetia.axus.fragments.ConciergeDetailFragment;
import com.evvetia.axus.fragments.CruiseDetailFragment;
import com.evvetia.axus.fragments.FlightDetailFragment;
import com.evvetia.axus.fragments.InsuranceDetailFragment;
import com.evvetia.axus.fragments.OtherBookingFragment;
import com.evvetia.axus.fragments.PortDetailFragment;
import com.evvetia.axus.fragments.TourDetailFragment;
import com.evvetia.axus.fragments.TransportationDetailFragment;
import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.utils.CommonDataHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class BookingPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Flattened in overview order: overviews with two bookings and one booking give positions 0
	 * and 1 to the first overview and 2 to the second.
	 */
	public ArrayList<BookingSummary> summaries = new ArrayList<>();
	/**
	 * Maps each booking back to the overview it was listed under, so each page has that context.
	 */
	public HashMap<BookingSummary, BookingOverview> overviewBySummary = new HashMap<>();

	private CommonDataHolder dataHolder;


	public BookingPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
	}

	@Override
	public int getCount() {
		return summaries.size();
	}

	/**
	 * Does not notify the pager; callers need notifyDataSetChanged afterwards for the new getCount
	 * to take effect.
	 */
	public void setData(CommonDataHolder commonDataHolder) {
		this.dataHolder = commonDataHolder;

		summaries.clear();
		for (BookingOverview overview : commonDataHolder.itinerary.overview) {
			for (BookingSummary summary : overview.bookingsSummary) {
				summaries.add(summary);
				overviewBySummary.put(summary, overview);
			}
		}

	}


	/**
	 * FragmentStatePagerAdapter may call this again for a page it destroyed, so a new fragment is
	 * built on every call.
	 */
	@Override
	public Fragment getItem(int position) {

		// Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
		BookingSummary booking = summaries.get(position);

		// The bundle is attached only in the default branch; the typed fragments receive the same
		// three values through newInstance.
		Bundle bundle = new Bundle();
		bundle.putSerializable("data_holder", dataHolder);
		bundle.putSerializable("booking_summary", booking);
		bundle.putSerializable("booking_overview", overviewBySummary.get(summaries.get(position)));

		Fragment fragment;
		// Switching on a null type throws NullPointerException; unknown type strings fall through
		// to BookingDetailInjectedFragment.
		switch (booking.type) {
			case "accommodation":
				fragment = AccommodationDetailFragment.newInstance(dataHolder, booking, overviewBySummary.get(summaries.get(position)));
				break;
			case "transportation":
				fragment = TransportationDetailFragment.newInstance(dataHolder, booking, overviewBySummary.get(summaries.get(position)));
				break;
			case "tour":
				fragment = TourDetailFragment.newInstance(dataHolder, booking, overviewBySummary.get(summaries.get(position)));
				break;
			case "flight":
				fragment = FlightDetailFragment.newInstance(dataHolder, booking, overviewBySummary.get(summaries.get(position)));
				break;
			case "insurance":
				fragment = InsuranceDetailFragment.newInstance(dataHolder, booking, overviewBySummary.get(summaries.get(position)));
				break;
			case "concierge":
				fragment = ConciergeDetailFragment.newInstance(dataHolder, booking, overviewBySummary.get(summaries.get(position)));
				break;
			case "otherBooking":
				fragment = OtherBookingFragment.newInstance(dataHolder, booking, overviewBySummary.get(summaries.get(position)));
				break;
			case "cruise":
				fragment = CruiseDetailFragment.newInstance(dataHolder, booking, overviewBySummary.get(summaries.get(position)));
				break;
			case "port":
				fragment = PortDetailFragment.newInstance(dataHolder, booking, overviewBySummary.get(summaries.get(position)));
				break;
			default:
				fragment = new BookingDetailInjectedFragment();
				fragment.setArguments(bundle);
				break;
		}
		return fragment;
	}
}
