/*
 * Shows a port stop's details as native views. newInstance packs the data holder, booking summary
 * and overview into the arguments, onCreate reads them back, and onCreateView inflates the layout
 * and fills the header, the times table and the notes through the BookingViews helpers. getPort
 * resolves the Port from the itinerary on first use and caches it, so the three binders share one
 * record. onCreate must run before onCreateView because the binders read the summary and holder.
 */
package com.evvetia.axus.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.Port;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.brownell.R;

public class PortDetailFragment extends Fragment
{
	protected BookingSummary summary;
	protected CommonDataHolder holder;
	/**
	 * Filled lazily by getPort.
	 */
	private Port port;
	
	
	/**
	 * Must use this static constructor to create new fragments.
	 */
	public static PortDetailFragment newInstance(CommonDataHolder dataHolder, BookingSummary bookingSummary, BookingOverview bookingOverview)
	{
		PortDetailFragment f = new PortDetailFragment();

		Bundle args = new Bundle();
		args.putSerializable("data_holder", dataHolder);
		args.putSerializable("booking_summary", bookingSummary);
		args.putSerializable("booking_overview", bookingOverview);

		f.setArguments(args);
		return f;
	}
	
	/**
	 * Convenience method for getting the port record
	 * from the overall itinerary.
	 */
	private Port getPort() {
		
		if(port == null) {
			// The summary must match a port entry, or the cast throws ClassCastException.
			port = (Port)summary.getCorrespondingDetail(holder.itinerary);
		}
		
		return port;
	}
	
	
	/**
	 * Bind the notes view. Try to show rich notes if available and not empty; otherwise go back to
	 * showing plain text
	 */
	private void bindNotes(View v) {
		
		String notes = getPort().getNotes();
		String richNotes = getPort().getRichNotes();
		String notesLabel = getPort().getLabelNotes();
		
		// Rich and plain fields share one title and view id, so at most one notes row appears;
		// null or "" rich notes fall back to plain, and empty plain notes add no row.
		DetailField richField = new DetailField(R.string.notes, R.id.notes, richNotes , true, notesLabel);
		
		//show rich notes if available, else show plain notes
		DetailField fieldToShow = richNotes == null || richNotes.isEmpty() ? new DetailField(R.string.notes, R.id.notes, notes, false, notesLabel) : richField;
		
		BookingViews.addFieldRows(getActivity(), v, fieldToShow);
	}
	
	/**
	 * Bind the image and the title.
	 */
	private void bindHeader(View v) {
		BookingViews.bindBookingImage(getActivity(), v, getPort().getBookingImageUrl());
		BookingViews.setTextOrHide(v, R.id.booking_title, this.summary.getTitle());
	}
	
	/**
	 * Bind the table of times.
	 */
	private void bindTimes(View v) {
		
		// Each label uses the port's own text when present, otherwise the string resource.
		String embarkationTimeLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.arrival_time), getPort().getLabelEmbarkationTime());
		String departureTimeLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.departure_time), getPort().getLabelDepartureTime());
		
		// The title joins the start and end date headers with a dash only when the start header
		// exists; rows with empty content are skipped.
		BookingViews.addTableWithPrefix(
			getActivity(), 
			v, 
			getPort().getStartDateHeader(),
			getPort().getEndDateHeader(),
			holder,
			new DetailRow(getPort().getStartTime(), embarkationTimeLabel ),
			new DetailRow(getPort().getEndTime(), departureTimeLabel),
			new DetailRow(getPort().getDuration(), getActivity().getResources().getString(R.string.duration))
        );
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//load data
		holder = (CommonDataHolder)this.getArguments().getSerializable("data_holder");
		summary = (BookingSummary)this.getArguments().getSerializable("booking_summary");
		BookingOverview overview = (BookingOverview)this.getArguments().getSerializable("booking_overview");
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the framework attaches the returned view itself.
		View view = inflater.inflate(R.layout.port_detail_view, container, false);
		
		bindHeader(view);
		bindTimes(view);
		bindNotes(view);
		
		
		return view;
	}
}
