/*
 * Shows one flight booking. newInstance stores the data holder, booking summary and overview as
 * arguments; onCreate reads them back and resolves the flight record before calling the parent, so
 * the field is ready for every bind step. onCreateView inflates the flight layout and fills the
 * header, check-in button, time table, one table per passenger, and the terminal, price and notes
 * rows in that order. Labels are resolved from the flight record together with app string
 * resources, and the check-in button opens the flight's check-in URL through an ACTION_VIEW
 * intent.
 */
package com.evvetia.axus.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.Flight;
import com.evvetia.axus.models.Passenger;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.brownell.R;

/**
 * A fragment showing the details of a flight booking.
 */
public class FlightDetailFragment extends Fragment {
    public BookingSummary bookingSummary;
    /**
     * Set in onCreate through getFlight(); every bind method reads this field directly and relies
     * on that.
     */
    private Flight flight;

    protected CommonDataHolder dataHolder;

    /**
     * The Bundle keys must match those read in onCreate; values travel as serializable objects so
     * a recreated fragment gets them back.
     */
    public static FlightDetailFragment newInstance(CommonDataHolder dataHolder, BookingSummary bookingSummary, BookingOverview bookingOverview) {
        final FlightDetailFragment fragment = new FlightDetailFragment();
        final Bundle args = new Bundle();
        args.putSerializable("data_holder", dataHolder);
        args.putSerializable("booking_summary", bookingSummary);
        args.putSerializable("booking_overview", bookingOverview);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        dataHolder = (CommonDataHolder) getArguments().getSerializable("data_holder");
        bookingSummary = (BookingSummary) getArguments().getSerializable("booking_summary");
        final BookingOverview bookingOverview = (BookingOverview) getArguments().getSerializable("booking_overview");
        // Resolved eagerly here, unlike the lazy pattern inside getFlight(), so the bind methods
        // can use the field without going through the getter.
        flight = getFlight();

        super.onCreate(savedInstanceState);
    }

    private String buildRouteTitle() {
        final String labelTo = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.to), flight.getLabelTo());
        // Builds e.g. "Boston to Denver", where the middle word is the resolved "to" label.
        return flight.getDepartureAirportName() + " " + labelTo + " " + flight.getArrivalAirportName();
    }

    private Flight getFlight() {
        if (flight == null) {
            // The cast assumes the summary's detail is a flight; any other type throws
            // ClassCastException.
            flight = (Flight) bookingSummary.getCorrespondingDetail(dataHolder.itinerary);
        }
        return flight;
    }

    private String getAirlineLabel() {
        final String labelOperatedBy = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.label_operated_by), flight.getLabelOperatedBy());
        // Without an operating carrier the label is just the airline; with one it reads "<airline>
        // · <operated-by label> <operator>".
        if (flight.getOperatedBy() == null || flight.getOperatedBy().isEmpty()) {
            return flight.getAirline();
        }
        return flight.getAirline() + " · " + labelOperatedBy + " " + flight.getOperatedBy();
    }

    private void bindHeader(View rootView) {
        final TextView title = rootView.findViewById(R.id.booking_title);
        final TextView airline = rootView.findViewById(R.id.booking_airline);
        final TextView phoneNumber = rootView.findViewById(R.id.booking_phone_number);

        title.setText(buildRouteTitle());
        airline.setText(getAirlineLabel());
        phoneNumber.setText(flight.getPhoneNumber());

        BookingViews.bindBookingImage(getActivity(), rootView, flight.getBookingImageUrl());
        BookingViews.bindConfirmationNumber(rootView, flight.getRecordLocator(), flight.getLabelConfirmationNumber());
    }

    /**
     * Reads the URL at click time; it is attached only when bindCheckInButton found a non-empty
     * URL, so Uri.parse always gets a real string here.
     */
    private View.OnClickListener checkInClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getFlight().getCheckInUrl()));
            startActivity(intent);
        }
    };

    private void bindCheckInButton(View rootView) {
        final String labelCheckIn = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.check_in_button), flight.getLabelCheckIn());
        final Button flightCheckInButton = rootView.findViewById(R.id.flight_check_in_button);
        // The label is set even on a button that is hidden just below.
        flightCheckInButton.setText(labelCheckIn);
        // A null or empty check-in URL removes the button from layout with GONE; otherwise the
        // click listener is attached.
        if (flight.getCheckInUrl() == null || flight.getCheckInUrl().isEmpty()) {
            flightCheckInButton.setVisibility(View.GONE);
        } else {
            flightCheckInButton.setOnClickListener(checkInClickListener);
        }
    }

    private void bindFlightTimes(View rootView) {
        final String labelOperatedBy = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.operated_by), flight.getLabelOperatedBy());
        final String labelDepart = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.depart), flight.getLabelDepartureTime());
        final String labelArrive = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.arrive), flight.getLabelArrivalTime());
        final String labelFlightDuration = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.flight_duration), flight.getLabelFlightDuration());
        // Joins airline code and flight number with a space, e.g. code "XY" and number "123" give
        // "XY 123".
        final String flightNum = flight.getAirlineCode() + " " + flight.getFlightNumber();
        final String labelFlightNum = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.flight_number), flight.getLabelFlightNumber());

        // One table headed by the local departure and arrival dates, with rows for flight number,
        // departure, arrival and duration.
        BookingViews.addTableWithPrefix(getActivity(), rootView, flight.getLocalDepartureDateHeader(),
                              flight.getLocalArrivalDateHeader(), dataHolder,
                new DetailRow(flightNum, labelFlightNum) ,
                new DetailRow(flight.getLocalDepartureTime(), labelDepart),
                new DetailRow(flight.getLocalArrivalTime(), labelArrive),
                new DetailRow(flight.getFlightDuration(), labelFlightDuration)
        );
    }

    private void bindPassengers(View rootView) {
        final String labelSeatAssignment = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.seat_assignment), flight.getLabelPassengerSeatAssignment());
        final String labelFfNumber = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.frequent_flyer_number), flight.getLabelPassengerFfNumber());
        final String labelTicketNumber = CommonDataHolder.checkEmptyLabel(getActivity().getResources().getString(R.string.ticket_number), flight.getLabelPassengerTicketNumber());

        // A null passenger list skips this section entirely; an empty list adds no tables.
        if (flight.getPassengers() != null) {
            for (Passenger passenger : flight.getPassengers()) {
                // Each passenger gets a table titled by first and last name; the seat row joins
                // seat and class, e.g. "12A / Economy", and a null part shows as "null".
                BookingViews.addPassengerTable(getActivity(), rootView, passenger.getFirstName(), passenger.getLastName(), dataHolder,
                        new DetailRow(passenger.getSeatAssignment() + " / " + passenger.getSeatingClass(), labelSeatAssignment),
                        new DetailRow(passenger.getFrequentFlyerNumber(), labelFfNumber),
                        new DetailRow(passenger.getTicketNumber(), labelTicketNumber)
                );
            }
        }
    }

    /**
     * Binds the terminal and price sections.
     * @param rootView The root view.
     */
    private void bindTerminalsAndPrices(View rootView) {
        // These labels go to DetailField as they are, together with a string resource id, rather
        // than through checkEmptyLabel.
        final String labelDepartureTerminal = flight.getLabelDepartureTerminal();
        final String labelArrivalTerminal = flight.getLabelArrivalTerminal();
        final String labelPrice = flight.getLabelPrice();
        final String labelNotes = flight.getLabelNotes();

        final DetailField departureTerminal = new DetailField(R.string.departure_terminal, R.id.booking_departure_terminal, flight.getDepartureTerminal(), false, labelDepartureTerminal);
        final DetailField arrivalTerminal = new DetailField(R.string.arrival_terminal, R.id.booking_arrival_terminal, flight.getArrivalTerminal(), false, labelArrivalTerminal);

        final String plainNotes = flight.getNotes();
        final String richNotes = flight.getRichNotes();
        final String bookingPrice = flight.getBookingPrice();
        DetailField richFieldPrice = new DetailField(R.string.price, R.id.price, bookingPrice, true, labelPrice);
        // Price uses the rich field only when non-empty; null or empty yields a plain field with
        // the same value.
        DetailField price = (bookingPrice == null || bookingPrice.isEmpty()) ? new DetailField(R.string.price, R.id.price, bookingPrice, false, labelPrice) : richFieldPrice;

        final DetailField richFieldNotes = new DetailField(R.string.notes, R.id.notes, richNotes, true, labelNotes);
        // Notes prefer non-empty rich text and fall back to the plain notes otherwise.
        final DetailField notes = (richNotes == null || richNotes.isEmpty()) ? new DetailField(R.string.notes, R.id.notes, plainNotes, false, labelNotes) : richFieldNotes;

        // Rows are added in display order: departure terminal, arrival terminal, price, notes.
        BookingViews.addFieldRows(getActivity(), rootView, departureTerminal, arrivalTerminal, price, notes);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the framework adds the returned view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.flight_detail_view, container, false);

        // Show the detail information
        bindHeader(rootView);

        bindCheckInButton(rootView);
        bindFlightTimes(rootView);
        bindPassengers(rootView);
        bindTerminalsAndPrices(rootView);

        return rootView;
    }
}
