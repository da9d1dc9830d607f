/*
 * Shows one cruise booking: newInstance packs the data holder, booking summary and overview into
 * the fragment arguments, onCreate reads the holder and summary back, and onCreateView inflates
 * the cruise layout and fills it through three bind steps. The cruise record is looked up lazily
 * from the summary against the holder's itinerary and cached in a field. bindBookingHeader reaches
 * the record through getCruise() before reading the field directly, while the two later bind steps
 * read the cached field right away, so they rely on running after it.
 */
package com.evvetia.axus.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.Cruise;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.brownell.R;

/**
 * A fragment showing the details of a cruise booking.
 */
public class CruiseDetailFragment extends Fragment {
    protected BookingSummary bookingSummary;
    /**
     * Cached result of getCruise(); it stays null until that method runs, so any code that reads
     * this field directly must come after a getCruise() call.
     */
    private Cruise cruise;

    protected CommonDataHolder dataHolder;

    /**
     * The Bundle keys must match those read back in onCreate; values travel as serializable
     * objects so a fragment recreated by the framework gets them again.
     */
    public static CruiseDetailFragment newInstance(CommonDataHolder dataHolder, BookingSummary bookingSummary, BookingOverview bookingOverview) {
        final CruiseDetailFragment fragment = new CruiseDetailFragment();
        final Bundle args = new Bundle();
        args.putSerializable("data_holder", dataHolder);
        args.putSerializable("booking_summary", bookingSummary);
        args.putSerializable("booking_overview", bookingOverview);
        fragment.setArguments(args);
        return fragment;
    }

    private Cruise getCruise() {
        if (cruise == null) {
            // The cast assumes the summary's detail is a cruise, and any other type throws
            // ClassCastException; a null result is not cached, so the lookup repeats on the next
            // call.
            cruise = (Cruise) bookingSummary.getCorrespondingDetail(dataHolder.itinerary);
        }
        return cruise;
    }

    private void bindBookingHeader(View rootView) {
        BookingViews.bindBookingImage(getActivity(), rootView, getCruise().getBookingImageUrl());
        BookingViews.setTextOrHide(rootView, R.id.booking_title, bookingSummary.getTitle());
        // Joins the two port cities with a dash, e.g. "Miami" and "Nassau" give "Miami - Nassau";
        // plain concatenation turns a null city into the text "null".
        BookingViews.setTextOrHide(rootView, R.id.embark_disembark, getCruise().getDeparturePortCity() + " - " + getCruise().getArrivalPortCity());
        BookingViews.setTextOrHide(rootView, R.id.booking_phone_number, getCruise().getPhoneNumber());
        BookingViews.setTextOrHide(rootView, R.id.booking_website, getCruise().getWebsite());
        // The label is read from the field, which the getCruise() calls above have already filled.
        BookingViews.bindConfirmationNumber(rootView, getCruise().getConfirmationNumber(), cruise.getLabelConfirmationNumber());
    }

    private void bindStayDetails(View rootView) {
        // Each label is resolved through checkEmptyLabel from an app string resource and the label
        // carried by the cruise record.
        final String labelCabin = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.cabin), cruise.getLabelCabinNumber());
        final String labelEmbark = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.embark), cruise.getLabelEmbarkationTime());
        final String labelDisembark = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.disembark), cruise.getLabelDisembarkationTime());

        // One table headed by the embarkation and disembarkation dates, with rows for cabin,
        // embark time, disembark time and nights in that order.
        BookingViews.addTableWithPrefix(getActivity(), rootView, getCruise().getEmbarkationDateHeader(),
                              getCruise().getDisembarkationDateHeader(), dataHolder,
                new DetailRow(getCruise().getCabinNumber(), labelCabin),
                new DetailRow(getCruise().getEmbarkationTime(), labelEmbark),
                new DetailRow(getCruise().getDisembarkationTime(), labelDisembark),
                new DetailRow(getCruise().getNightsStayed(), getActivity().getResources().getString(R.string.nights))
        );
    }

    private void bindPricingRows(View rootView) {
        // Fetch the present labels
        final String labelCabinCategory = cruise.getLabelCabinCategory();
        final String labelNumberOfGuests = cruise.getLabelNumberOfGuests();
        final String labelBedding = cruise.getLabelBedding();
        final String labelPayment = cruise.getLabelPayment();
        final String labelCancellationPolicy = cruise.getLabelCancellationPolicy();
        final String labelPrice = cruise.getLabelPrice();
        final String labelNotes = cruise.getLabelNotes();

        // Define the rows
        final DetailField cabinCategory = new DetailField(R.string.cabin_category, R.id.cabin_category, getCruise().getCabinCategory(), false, labelCabinCategory);
        final DetailField numberOfGuests = new DetailField(R.string.number_of_guests, R.id.number_of_guests, getCruise().getNumberOfGuests(), false, labelNumberOfGuests);
        final DetailField bedding = new DetailField(R.string.bedding, R.id.bedding, getCruise().getBedding(), false, labelBedding);
        final DetailField payment = new DetailField(R.string.payment, R.id.payment, getCruise().getPayment(), false, labelPayment);
        final DetailField cancellationPolicy = new DetailField(R.string.cancellation_policy, R.id.cancellation_policy, getCruise().getCancellationPolicy(), false, labelCancellationPolicy);

        // HTML rows need to be prepared
        final String plainNotes = cruise.getNotes();
        final String richNotes = cruise.getRichNotes();
        final String bookingPrice = cruise.getBookingPrice();
        DetailField richFieldPrice = new DetailField(R.string.price, R.id.price, bookingPrice, true, labelPrice);
        // Price uses the rich field only when a price is present; a null or empty price yields a
        // plain field holding that same value, e.g. "" gives a plain field with "".
        DetailField price = (bookingPrice == null || bookingPrice.isEmpty()) ? new DetailField(R.string.price, R.id.price, bookingPrice, false, labelPrice) : richFieldPrice;

        final DetailField richFieldNotes = new DetailField(R.string.notes, R.id.notes, richNotes, true, labelNotes);
        // Notes prefer non-empty rich text and otherwise fall back to the plain notes, so a
        // booking with only plain notes still shows them.
        final DetailField notes = (richNotes == null || richNotes.isEmpty()) ? new DetailField(R.string.notes, R.id.notes, plainNotes, false, labelNotes) : richFieldNotes;

        // Add the rows to the view
        BookingViews.addFieldRows(getActivity(), rootView, cabinCategory, numberOfGuests, bedding, payment, cancellationPolicy, price, notes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on every creation, including recreation by the framework, so both fields are set
        // before onCreateView binds the views.
        dataHolder = (CommonDataHolder) getArguments().getSerializable("data_holder");
        bookingSummary = (BookingSummary) getArguments().getSerializable("booking_summary");
        final BookingOverview bookingOverview = (BookingOverview) getArguments().getSerializable("booking_overview");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cruise_detail_view, container, false);

        // Show the detail information
        bindBookingHeader(rootView);
        // Reads the cached cruise field set during bindBookingHeader, so this call and the next
        // must stay after it.
        bindStayDetails(rootView);
        bindPricingRows(rootView);

        return rootView;
    }
}
