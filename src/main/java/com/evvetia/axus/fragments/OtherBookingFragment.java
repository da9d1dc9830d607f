/*
 * Shows the details of an "other" booking. A header holds the image, title, address map link,
 * phone number and website, followed by rows for date and time, price and notes. newInstance packs
 * the data holder, summary and overview into the arguments; onCreate reads them back, and
 * onCreateView inflates the layout and fills it. The detail object is looked up from the itinerary
 * once and then cached. populateHeader must run before populateDetails, because populateDetails
 * reads the cached field directly for its labels.
 */
package com.evvetia.axus.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.OtherBooking;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.brownell.R;

public class OtherBookingFragment extends Fragment {

    protected CommonDataHolder dataHolder;
    protected BookingSummary bookingSummary;
    private OtherBooking otherBooking;

    public static OtherBookingFragment newInstance(CommonDataHolder dataHolder, BookingSummary bookingSummary, BookingOverview bookingOverview) {
        OtherBookingFragment f = new OtherBookingFragment();

        Bundle args = new Bundle();
        args.putSerializable("data_holder", dataHolder);
        args.putSerializable("booking_summary", bookingSummary);
        args.putSerializable("booking_overview", bookingOverview);
        f.setArguments(args);

        return f;
    }

    /**
     * Looks the detail up from the summary and the itinerary on first use and casts it; later
     * calls reuse the cached object.
     */
    private OtherBooking getOtherBooking() {
        if (otherBooking == null) {
            otherBooking = (OtherBooking) bookingSummary.getCorrespondingDetail(dataHolder.itinerary);
        }
        return otherBooking;
    }

    private void populateDetails(View view) {
        // Labels
        String dayLabel = otherBooking.getLabelDay();
        String notesLabel = otherBooking.getLabelNotes();
        String priceLabel = otherBooking.getLabelPrice();

        String notes = getOtherBooking().getNotes();
        String richNotes = getOtherBooking().getRichNotes();
        String bookingPrice = getOtherBooking().getBookingPrice();
        String date = getOtherBooking().getStartDate();
        String time = getOtherBooking().getStartTime();
        // Date and time go through AppUtils.joinNonEmpty with a space separator.
        String datetime = AppUtils.joinNonEmpty(" ", date, time);
        DetailField dateField = new DetailField(R.string.Date, R.id.start_date, datetime, true, dayLabel);

        // Only when both parts are null or empty is the date row rebuilt with a null value and
        // false as its fourth argument.
        boolean isDateTimeEmpty = ((date == null || date.isEmpty()) && (time == null || time.isEmpty()));
        if (isDateTimeEmpty) {
            dateField = new DetailField(R.string.Date, R.id.start_date, null, false, dayLabel);
        }
        DetailField priceField = new DetailField(R.string.price, R.id.price, bookingPrice, true, priceLabel);
        // An empty price keeps its value but switches the fourth argument to false.
        if (bookingPrice == null || bookingPrice.isEmpty()) {
            priceField = new DetailField(R.string.price, R.id.price, bookingPrice, false, priceLabel);
        }
        DetailField notesField = new DetailField(R.string.notes, R.id.notes, richNotes, true, notesLabel);
        // Rich notes come first. When they are null or empty, the row falls back to the plain
        // notes with false as the fourth argument.
        if (richNotes == null || richNotes.isEmpty()) {
            notesField = new DetailField(R.string.notes, R.id.notes, notes, false, notesLabel);
        }

        // Views
        BookingViews.addFieldRows(getActivity(), view, dateField, priceField, notesField);
    }

    private void populateHeader(View view) {
        BookingViews.bindBookingImage(getActivity(), view, getOtherBooking().getBookingImageUrl());
        BookingViews.setTextOrHide(view, R.id.booking_title, bookingSummary.getTitle());
        BookingViews.setMapLinkOrHide(view, R.id.booking_address, getOtherBooking().getAddress());
        BookingViews.setTextOrHide(view, R.id.booking_phone_number, getOtherBooking().getPhoneNumber());
        BookingViews.setTextOrHide(view, R.id.booking_website, getOtherBooking().getWebsite());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataHolder = (CommonDataHolder) getArguments().getSerializable("data_holder");
        bookingSummary = (BookingSummary) getArguments().getSerializable("booking_summary");
        BookingOverview bookingOverview = (BookingOverview) getArguments().getSerializable("booking_overview");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.other_booking_detail_view, container, false);

        // The header goes first because it fills the cached detail that populateDetails reads.
        populateHeader(view);
        populateDetails(view);

        return view;
    }

}
