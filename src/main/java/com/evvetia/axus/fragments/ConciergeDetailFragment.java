/*
 * Builds the detail screen for a concierge booking from the data holder and booking summary passed
 * as arguments. newInstance packs them into the bundle, and onCreate reads them back. onCreateView
 * inflates the layout, then fills the header, the time table and the detail rows in that order.
 * The Concierge is resolved lazily from the summary and the holder's itinerary on the first
 * getConcierge call and cached in a field. That first call happens in bindHeader, and bindTimes
 * and bindDetails then read the field directly, so the header has to be bound first.
 */
package com.evvetia.axus.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.Concierge;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.brownell.R;

public class ConciergeDetailFragment
      extends Fragment {
  protected BookingSummary summary;
  protected CommonDataHolder holder;
  /**
   * Null until getConcierge first runs; several methods dereference it directly and rely on that
   * call having happened.
   */
  private Concierge concierge;

  public static ConciergeDetailFragment newInstance(
      CommonDataHolder dataHolder,
      BookingSummary bookingSummary,
      BookingOverview overview
  ) {
    ConciergeDetailFragment detailFragment = new ConciergeDetailFragment();
    Bundle args = new Bundle();
    // These keys must match the ones read back in onCreate.
    args.putSerializable("data_holder", dataHolder);
    args.putSerializable("booking_summary", bookingSummary);
    args.putSerializable("booking_overview", overview);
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
    View view = inflater.inflate(R.layout.concierge_detail_view, container, false);

    // Must stay first, because its getConcierge call fills the concierge field that the other two
    // binders dereference.
    bindHeader(view);
    bindTimes(view);
    bindDetails(view);

    return view;
  }

  private void bindDetails(View view) {
    // Unlike the time-row labels, these labels are passed as the booking supplies them, without
    // going through checkEmptyLabel.
    String confirmLabel = concierge.getLabelConfirmedFor();
    String confByLabel = concierge.getLabelConfirmedBy();
    String paymentLabel = concierge.getLabelPayment();
    String cancelLabel = concierge.getLabelCancellationPolicy();
    String descLabel = concierge.getLabelDescription();
    String notesLabel = concierge.getLabelNotes();
    String priceLabel = concierge.getLabelPrice();

    // Plain fields pass false as the rich flag, and the last argument is the concierge's own label
    // for the row.
    DetailField confirmedFor = new DetailField(
        R.string.confirmed_for,
        R.id.confirmed_for,
        getConcierge().getConfirmedFor(),
          false, confirmLabel);
    DetailField confirmedBy = new DetailField(
        R.string.confirmed_by,
        R.id.confirmed_by,
        getConcierge().getConfirmedBy(),
          false, confByLabel);
    DetailField payment = new DetailField(
        R.string.payment,
        R.id.payment,
        getConcierge().getPayment(),
          false, paymentLabel);
    DetailField cancellationPolicy = new DetailField(
        R.string.cancellation_policy,
        R.id.cancellation_policy,
        getConcierge().getCancellationPolicy(),
          false, cancelLabel);

    String desc = concierge.getRichDescription();
    String notes = concierge.getRichNotes();
    String notesPlain = concierge.getNotes();
    String descPlain = concierge.getDescription();
    String price = concierge.getBookingPrice();
    // The rich description is preferred; when it is null or empty, the plain description is used
    // with the rich flag false. Notes follow the same rule below.
    DetailField descField = new DetailField(R.string.description, R.id.description, desc, true, descLabel);
    if (desc == null || desc.isEmpty()) {
      descField = new DetailField(R.string.description, R.id.description, descPlain, false, descLabel);
    }
    // Price keeps the same value either way, and only the rich flag changes: true for a non-empty
    // price, false for a null or empty one.
    DetailField priceField = new DetailField(R.string.price, R.id.price, price, true, priceLabel);
    if (price == null || price.isEmpty()) {
      priceField = new DetailField(R.string.price, R.id.price, price, false, priceLabel);
    }
    DetailField notesField = new DetailField(R.string.notes, R.id.notes, notes, true, notesLabel);
    if (notes == null || notes.isEmpty()) {
      notesField = new DetailField(R.string.notes, R.id.notes, notesPlain, false, notesLabel);
    }

    // The nine fields are handed over in this order.
    BookingViews.addFieldRows(
        getActivity(),
        view,
        confirmedFor,
        confirmedBy,
        payment,
        cancellationPolicy,
        descField, priceField, notesField);
  }

  private Concierge getConcierge() {
    if (concierge == null) {
      // The cast requires the summary's detail in this itinerary to be a Concierge; any other type
      // throws ClassCastException.
      concierge = (Concierge) summary.getCorrespondingDetail(holder.itinerary);
    }

    return concierge;
  }

  private void bindHeader(View view) {
    BookingViews.bindBookingImage(getActivity(), view, getConcierge().getBookingImageUrl());
    BookingViews.bindConfirmationNumber(
        view,
      getConcierge().getConfirmationNumber(),
        concierge.getLabelConfirmationNumber());
    BookingViews.setTextOrHide(view, R.id.booking_title, summary.getTitle());
    BookingViews.setMapLinkOrHide(view, R.id.booking_address, getConcierge().getAddress());
    BookingViews.setTextOrHide(view, R.id.booking_phone_number, getConcierge().getPhoneNumber());
    BookingViews.setTextOrHide(view, R.id.booking_website, getConcierge().getWebsite());
  }

  private void bindTimes(View view) {
    // Each label is chosen by checkEmptyLabel from the app's default string and the concierge's
    // own label, and the schedule label is passed to addTable along with the holder.
    String startLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.start), concierge.getLabelStartTime());
    String endLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.end), concierge.getLabelEndTime());
    String durationLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.duration), concierge.getLabelMinutesDuration());
    String scheduleLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.schedule), concierge.getLabelSchedule());
    BookingViews.addTable(
        getActivity(),
        view,
            scheduleLabel,
            holder,
        new DetailRow(getConcierge().getStartTime(), startLabel),
        new DetailRow(getConcierge().getEndTime(), endLabel),
        new DetailRow(getConcierge().getDuration(), durationLabel));
  }

}
