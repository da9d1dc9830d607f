/*
 * Builds the detail screen for a transportation booking from the data holder and booking summary
 * in its arguments. onCreateView inflates the layout and binds the image, confirmation number,
 * title, address, phone and website. It then adds a departure, arrival and duration table with
 * start and end date headers, and finishes with bindDetails, which passes eighteen location,
 * train, seating, payment, price and notes fields. The Transportation is looked up lazily and
 * cached, with the image binding making the first lookup. After that, the transportation field is
 * read directly.
 */
package com.evvetia.axus.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.Transportation;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.brownell.R;

public class TransportationDetailFragment
      extends Fragment {
  protected BookingSummary summary;
  protected CommonDataHolder holder;
  /**
   * Filled on the first getTransportation call and read directly once that has happened.
   */
  private Transportation transportation;

  public static TransportationDetailFragment newInstance(
      CommonDataHolder dataHolder,
      BookingSummary bookingSummary,
      BookingOverview bookingOverview
  ) {
    Bundle args = new Bundle();
    // These keys must match the ones read back in onCreate.
    args.putSerializable("data_holder", dataHolder);
    args.putSerializable("booking_summary", bookingSummary);
    args.putSerializable("booking_overview", bookingOverview);
    TransportationDetailFragment detailFragment = new TransportationDetailFragment();
    detailFragment.setArguments(args);
    return detailFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Arguments are read before super.onCreate; nothing in super depends on them.
    holder = (CommonDataHolder) getArguments().getSerializable(
          "data_holder");
    summary = (BookingSummary) getArguments().getSerializable("booking_summary");
    BookingOverview overview = (BookingOverview) getArguments().getSerializable("booking_overview");
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.transportation_detail_view, container, false);

    // Must stay first, because its getTransportation call fills the field that the label reads
    // below dereference.
    BookingViews.bindBookingImage(getActivity(), view, getTransportation().getBookingImageUrl());

    BookingViews.bindConfirmationNumber(
        view,
          getTransportation().getConfirmationNumber(),
          transportation.getLabelConfirmationNumber());
    // The title comes from the summary rather than from the resolved transportation.
    BookingViews.setTextOrHide(view, R.id.booking_title, summary.getTitle());
    BookingViews.setMapLinkOrHide(view, R.id.booking_address, getTransportation().getAddress());
    BookingViews.setTextOrHide(view, R.id.booking_phone_number, getTransportation().getPhoneNumber());
    BookingViews.setTextOrHide(view, R.id.booking_website, getTransportation().getWebsite());
      // Each time-row label is chosen by checkEmptyLabel from the app's default string and the
      // booking's own label.
      String departureLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.departure_time), transportation.getLabelDepartureTime());
      String arrivalLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.arrival_time), transportation.getLabelArrivalTime());
      String durationLabel = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.duration), transportation.getLabelDuration());
      // Row order: departure, arrival, then duration.
      BookingViews.addTableWithPrefix(
        getActivity(),
        view,
        getTransportation().getStartDateHeader(),
        getTransportation().getEndDateHeader(),
              holder,
        new DetailRow(getTransportation().getDepartureTime(), departureLabel),
        new DetailRow(getTransportation().getArrivalTime(),arrivalLabel),
        new DetailRow(getTransportation().getDuration(), durationLabel));

    // Runs last, once the header and table are in place, and it too relies on the transportation
    // field already being filled.
    bindDetails(view);
    return view;
  }

  private void bindDetails(View view) {
    // Unlike the time-row labels, these labels are passed as the booking supplies them, without
    // checkEmptyLabel.
    String departureLabel = transportation.getLabelDepartureLocation();
    String addressLabel = transportation.getLabelAddress();
    String arrivalLabel = transportation.getLabelArrivalLocation();
    String pickupLabel = transportation.getLabelPickUpLocation();
    String dropLabel = transportation.getLabelDropOffLocation();
    String dropAddressLabel = transportation.getLabelDropOffAddress();
    String dropPhoneLabel = transportation.getLabelDropOffPhoneNumber();
    String trainTypeLabel = transportation.getLabelTrainType();
    String trainNumberLabel = transportation.getLabelTrainNumber();
    String coachLabel = transportation.getLabelCoachNumber();
    String serviceClassLabel = transportation.getLabelServiceClass();
    String seatsLabel = transportation.getLabelSeatAssignments();
    String passengersLabel = transportation.getLabelPassengers();
    String vehicleLabel = transportation.getLabelVehicle();
    String paymentLabel = transportation.getLabelPayment();
    String cancelLabel = transportation.getLabelCancellationPolicy();
    String notesLabel = transportation.getLabelNotes();
    String priceLabel = transportation.getLabelPrice();
    DetailField depField = new DetailField(R.string.departure_location, R.id.departure_location, getTransportation().getDepartureLocation(), false, departureLabel);
    // The departure address reuses the booking's main address under its own label, while the
    // drop-off address comes from the alternate address.
    DetailField addressField = new DetailField(R.string.departure_address, R.id.booking_address, getTransportation().getAddress(), false, addressLabel);
    DetailField arrivalField = new DetailField(R.string.arrival_location, R.id.arrival_location, getTransportation().getArrivalLocation(), false, arrivalLabel);
    DetailField pickupField = new DetailField(R.string.pick_up_location, R.id.pickup_location, getTransportation().getPickUpLocation(), false, pickupLabel);
    DetailField dropField = new DetailField(R.string.drop_off_location, R.id.dropoff_location, getTransportation().getDropOffLocation(), false, dropLabel);
    DetailField dropAddressField = new DetailField(R.string.drop_off_address, R.id.dropoff_address, getTransportation().getAlternateAddress(), false, dropAddressLabel);

    // Becomes an HTML anchor whose href is tel: followed by the alternate number and whose text is
    // that number; it stays null when there is no number.
    String alternatePhoneLink = null;
    if (getTransportation().getAlternatePhoneNumber() != null) {
      alternatePhoneLink = "<a href='tel:" + getTransportation().getAlternatePhoneNumber() + "'>" + getTransportation().getAlternatePhoneNumber() + "</a>";
    }
    // The remaining rows are plain text, each with the booking's own label.
    DetailField trainTypeField = new DetailField(R.string.train_type, R.id.train_type, getTransportation().getTrainType(), false, trainTypeLabel);
    DetailField trainNoField = new DetailField(R.string.train_number, R.id.train_number, getTransportation().getTrainNumber(), false, trainNumberLabel);
    DetailField coachNoField = new DetailField(R.string.coach_number, R.id.coach_number, getTransportation().getCoachNumber(), false, coachLabel);
    DetailField serviceClassField = new DetailField(R.string.service_class, R.id.service_class, getTransportation().getServiceClass(), false, serviceClassLabel);
    DetailField seatsField = new DetailField(R.string.seat_assignment, R.id.seat_assignment, getTransportation().getSeatAssignments(), false, seatsLabel);
    DetailField passengersField = new DetailField(R.string.passengers, R.id.passengers, getTransportation().getPassengers(), false, passengersLabel);
    DetailField vehicleField = new DetailField(R.string.vehicle, R.id.vehicle, getTransportation().getVehicle(), false, vehicleLabel);
    DetailField paymentField = new DetailField(R.string.payment, R.id.payment, getTransportation().getPayment(), false, paymentLabel);
    DetailField cancelField = new DetailField(R.string.cancellation_policy, R.id.cancellation_policy, getTransportation().getCancellationPolicy(), false, cancelLabel);
    String notes = getTransportation().getNotes();
    String price = getTransportation().getBookingPrice();
    String notesRich = getTransportation().getRichNotes();
    String alternatePhone = getTransportation().getAlternatePhoneNumber();
    // Price keeps its value either way, and only the rich flag differs: false when the price is
    // null or empty.
    DetailField priceField = new DetailField(R.string.price, R.id.price, price, true, priceLabel);
    if (price == null || price.isEmpty()) {
      priceField = new DetailField(R.string.price, R.id.price, price, false, priceLabel);
    }
    // Rich notes win when non-empty; otherwise the plain notes are used with the rich flag false.
    DetailField notesField = new DetailField(R.string.notes, R.id.notes, notesRich, true, notesLabel);
    if (notesRich == null || notesRich.isEmpty()) {
      notesField = new DetailField(R.string.notes, R.id.notes, notes, false, notesLabel);
    }
    // The anchor is passed as rich text. An empty number still yields an anchor above, so this
    // check, not the null test, gives the field a null value and an empty label.
    DetailField alternatePhoneField = new DetailField(R.string.drop_off_phone_number, R.id.alternate_phone_number, alternatePhoneLink, true, dropPhoneLabel);
    if (alternatePhone == null || alternatePhone.isEmpty()) {
      alternatePhoneField = new DetailField(R.string.drop_off_phone_number, R.id.alternate_phone_number, null, false, "");
    }
    // The eighteen fields are handed over in this order, with cancellation before payment, and
    // price and notes last.
    BookingViews.addFieldRows(
        getActivity(),
        view,
        depField,
        addressField,
        pickupField,
        dropField,
        dropAddressField,
        arrivalField,
        alternatePhoneField,
        trainTypeField,
        trainNoField,
        coachNoField,
        serviceClassField,
        seatsField,
        passengersField,
        vehicleField,
        cancelField,
        paymentField,
        priceField,
        notesField);
  }



  protected Transportation getTransportation() {
    if (transportation == null) {
      // Throws ClassCastException if the summary's matching detail is not a Transportation; being
      // protected, this method lets subclasses share the same cached instance.
      transportation = (Transportation) summary.getCorrespondingDetail(holder.itinerary);
    }

    return transportation;
  }
}
