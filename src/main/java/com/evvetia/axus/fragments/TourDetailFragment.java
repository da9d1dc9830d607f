/*
 * Builds the detail screen for a tour booking from the data holder and booking summary in its
 * arguments. onCreateView inflates the tour layout and binds the title, contact lines and
 * confirmation number. It then adds a time table with the tour's start and end date headers and
 * sets the booking image. Last come field rows for meeting point, contact, description, price and
 * notes. The Tour is looked up lazily from the summary and the holder's itinerary and cached;
 * bindBasicInfo makes the first lookup, and later code reads the tour field directly.
 */
package com.evvetia.axus.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.Tour;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.brownell.R;

public class TourDetailFragment
      extends Fragment {
  protected BookingSummary summary;
  protected CommonDataHolder holder;
  /**
   * Filled by getTour and null before its first call.
   */
  private Tour tour;

  public static TourDetailFragment newInstance(
      CommonDataHolder dataHolder,
      BookingSummary bookingSummary,
      BookingOverview bookingOverview
  ) {
    Bundle args = new Bundle();
    args.putSerializable("data_holder", dataHolder);
    args.putSerializable("booking_summary", bookingSummary);
    args.putSerializable("booking_overview", bookingOverview);
    TourDetailFragment detailFragment = new TourDetailFragment();
    detailFragment.setArguments(args);
    return detailFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    holder = (CommonDataHolder) getArguments().getSerializable(
          "data_holder");
    summary = (BookingSummary) getArguments().getSerializable("booking_summary");
    BookingOverview overview = (BookingOverview) getArguments().getSerializable("booking_overview");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.tour_detail_view, container, false);

    // Must stay first, because its getTour calls fill the tour field that bindTimes and the label
    // reads below dereference directly.
    bindBasicInfo(view);
    bindTimes(view);
    BookingViews.bindBookingImage(getActivity(), view, getTour().getBookingImageUrl());

    String meetingPointLabel = tour.getLabelMeetingPoint();
    String contactLabel = tour.getLabelContactInfo();
    String descLabel = tour.getLabelDescription();
    String notesLabel = tour.getLabelNotes();
    String priceLabel = tour.getLabelPrice();

    // Meeting point and contact are plain text, so their rich flag is false.
    DetailField meetingPointField = new DetailField(R.string.meeting_point, R.id.meeting_point, getTour().getMeetingPoint(), false, meetingPointLabel);
    DetailField contactField = new DetailField(R.string.contact_info, R.id.contact, getTour().getContactInfo(), false, contactLabel);

    String description = getTour().getRichDescription();
    String notes = getTour().getRichNotes();
    String notesPlain = getTour().getNotes();
    String descPlain = getTour().getDescription();
    String price = getTour().getBookingPrice();

    // A non-empty price is passed with the rich flag true; a null or empty price passes the same
    // value with the flag false.
    DetailField priceField = new DetailField(R.string.price, R.id.price, price, true, priceLabel);
    if (price == null || price.isEmpty()) {
      priceField = new DetailField(R.string.price, R.id.price, price, false, priceLabel);
    }
    // Rich description and rich notes win when non-empty; otherwise the plain text is used with
    // the rich flag false.
    DetailField descField = new DetailField(R.string.description, R.id.description, description, true, descLabel);
    if (description == null || description.isEmpty()) {
      descField = new DetailField(R.string.description, R.id.description, descPlain, false, descLabel);
    }
    DetailField notesField = new DetailField(R.string.notes, R.id.notes, notes, true, notesLabel);
    if (notes == null || notes.isEmpty()) {
      notesField = new DetailField(R.string.notes, R.id.notes, notesPlain, false, notesLabel);
    }

    BookingViews.addFieldRows(
        getActivity(),
        view,
        meetingPointField,
        contactField,
        descField,
        priceField,
        notesField);

    return view;
  }

  private Tour getTour() {
    if (tour == null) {
      // Throws ClassCastException if the summary's matching detail in this itinerary is not a
      // Tour.
      tour = (Tour) summary.getCorrespondingDetail(holder.itinerary);
    }

    return tour;
  }

  private void bindBasicInfo(View view) {
    // The title comes from the summary, and everything else from the resolved tour.
    BookingViews.setTextOrHide(view, R.id.booking_title, summary.getTitle());
    BookingViews.setTextOrHide(view, R.id.booking_phone_number, getTour().getPhoneNumber());
    BookingViews.setMapLinkOrHide(view, R.id.booking_address, getTour().getAddress());
    BookingViews.setTextOrHide(view, R.id.booking_website, getTour().getWebsite());
    BookingViews.bindConfirmationNumber(
        view,
        getTour().getConfirmationNumber(),
              tour.getLabelConfirmationNumber());
  }

  private void bindTimes(View view) {
    String startLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.start), tour.getLabelStartTime());
    String endLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.end), tour.getLabelEndTime());
    String durationLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.duration), tour.getLabelDuration());
    // This table takes start and end date headers instead of a schedule label. Its rows are start,
    // end, then duration, and each label is chosen by checkEmptyLabel from the default string and
    // the tour's own label.
    BookingViews.addTableWithPrefix(
        getActivity(),
        view,
        getTour().getStartDateHeader(),
        getTour().getEndDateHeader(),
          holder,
        new DetailRow(getTour().getStartTime(), startLabel),
        new DetailRow(getTour().getEndTime(), endLabel),
        new DetailRow(getTour().getDuration(), durationLabel));
  }

}
