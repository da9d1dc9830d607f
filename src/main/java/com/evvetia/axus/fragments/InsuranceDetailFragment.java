/*
 * Shows the details of one insurance booking. newInstance packs the data holder, booking summary
 * and overview into the fragment's arguments, and onCreate reads the data holder and summary back.
 * The insurance record is resolved lazily from the summary and the holder's itinerary and cached
 * in a field. onCreateView inflates the layout, fills the image, confirmation number and header
 * texts, then adds one labelled row for each of policy type, effective date, toll-free number,
 * company, price and notes.
 */
package com.evvetia.axus.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.Insurance;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.brownell.R;

public class InsuranceDetailFragment extends Fragment {
  protected CommonDataHolder dataHolder;

  protected BookingSummary bookingSummary;
  private Insurance insurance;

  /**
   * Each value is stored under the key onCreate reads back, so the keys in both places must match.
   */
  public static InsuranceDetailFragment newInstance(CommonDataHolder dataHolder,
                                                    BookingSummary bookingSummary, BookingOverview bookingOverview) {
    InsuranceDetailFragment fragment = new InsuranceDetailFragment();
    final Bundle args = new Bundle();
    args.putSerializable("data_holder", dataHolder);
    args.putSerializable("booking_summary", bookingSummary);
    args.putSerializable("booking_overview", bookingOverview);
    fragment.setArguments(args);
    return fragment;
  }

  private Insurance getInsurance() {
    // Resolved once from the summary and the holder's itinerary, then cached for later calls.
    if (insurance == null) {
      insurance = (Insurance) bookingSummary.getCorrespondingDetail(dataHolder.itinerary);
    }
    return insurance;
  }

  private void bindViews(View view) {
    BookingViews.bindBookingImage(getActivity(), view, getInsurance().getBookingImageUrl());
    // getInsurance() in the first argument runs before the insurance field is read in the third,
    // so the field is set by then.
    BookingViews.bindConfirmationNumber(view, getInsurance().getConfirmationNumber(), insurance.getLabelConfirmationNumber());
    BookingViews.setTextOrHide(view, R.id.booking_title, bookingSummary.getTitle());
    BookingViews.setTextOrHide(view, R.id.booking_phone_number, getInsurance().getPhone());
    BookingViews.setTextOrHide(view, R.id.booking_website, getInsurance().getWebsite());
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
    final View view = inflater.inflate(R.layout.insurance_detail_view, container, false);
    // bindViews must run first: it fills the insurance cache that the label reads below use
    // directly.
    bindViews(view);
    String policyLabel = insurance.getLabelPolicyType();
    String effectiveDateLabel = insurance.getLabelEffectiveDate();
    String phoneLabel = insurance.getLabelPhoneTollFree();
    String companyLabel = insurance.getLabelCompany();
    String notesLabel = insurance.getLabelNotes();
    String priceLabel = insurance.getLabelPrice();
    DetailField policyType = new DetailField(R.string.policy_type, R.id.policy_type, getInsurance().getPolicyType(), false, policyLabel);
    DetailField effectiveDate = new DetailField(R.string.effective_date, R.id.effective_date, getInsurance().getEffectiveDate(), false, effectiveDateLabel);
    DetailField phoneNumber = new DetailField(R.string.toll_free_number, R.id.toll_free_number, getInsurance().getPhoneTollfree(), false, phoneLabel);
    DetailField companyName = new DetailField(R.string.company, R.id.booking_company, getInsurance().getCompany(), false, companyLabel);
    String notes = getInsurance().getNotes();
    String htmlNotes = getInsurance().getRichNotes();
    String insurancePrice = getInsurance().getBookingPrice();

    // The fourth argument is true only when a price exists; for a null or empty price the field is
    // rebuilt with false, so a price of 120 keeps true while an empty string gives false.
    DetailField priceField = new DetailField(R.string.price, R.id.price, insurancePrice, true, priceLabel);
    if (insurancePrice == null || insurancePrice.isEmpty()) {
      priceField = new DetailField(R.string.price, R.id.price, insurancePrice, false, priceLabel);
    }
    // Rich notes are used when present; otherwise the plain notes are shown with the fourth
    // argument set to false.
    DetailField notesField = new DetailField(R.string.notes, R.id.notes, htmlNotes, true, notesLabel);
    if (htmlNotes == null || htmlNotes.isEmpty()) {
      notesField = new DetailField(R.string.notes, R.id.notes, notes, false, notesLabel);
    }

    // The rows are added in this order: policy type, effective date, toll-free number, company,
    // price, notes.
    BookingViews.addFieldRows(getActivity(), view, policyType, effectiveDate,
      phoneNumber, companyName, priceField, notesField);
    return view;
  }
}
