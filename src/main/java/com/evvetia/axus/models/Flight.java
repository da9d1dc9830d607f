/*
 * Holds one flight booking as public string fields plus a passenger list, with a getter for each
 * field that returns it unchanged. The fields fall into two kinds: flight data such as codes,
 * cities, terminals and local dates and times, and label strings that sit beside them by name,
 * such as labelAirline beside airline. There is no constructor or setter, so every field stays
 * null until outside code assigns it. Nothing here checks, parses or derives one field from
 * another. The price is read through getBookingPrice, since no getter is named after the price
 * field.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

import java.util.ArrayList;

/**
 * Extends BookingDetail, so an instance also carries that class's fields. Itinerary.getImageUrls
 * reaches flights through getBookingDetails, casts each one to BookingDetail and reads its
 * bookingImageUrl.
 */
public class Flight extends BookingDetail {
    /**
     * Carrier name and carrier code are separate strings, and nothing here keeps the two
     * consistent.
     */
    public String airline;
    public String airlineCode;
    /**
     * Arrival code, name, city and terminal are kept apart, and the departure fields below follow
     * the same split. No method here combines them, so any caller that needs a full airport line
     * must join them itself.
     */
    public String arrivalAirportCode;
    public String arrivalAirportName;
    public String arrivalCity;
    public String arrivalTerminal;
    /**
     * Kept as plain text. Nothing here checks that it is a well-formed URL or that it is set
     * before getCheckInUrl returns it.
     */
    public String checkInUrl;
    public String departureAirportCode;
    public String departureAirportName;
    public String departureCity;
    public String departureTerminal;
    /**
     * The duration is display text rather than a number, so it cannot be summed or compared
     * without parsing it first.
     */
    public String flightDuration;
    public String flightNumber;
    /**
     * From here to labelUpdateFlightStatus, each label is set from outside and returned as is by
     * its getter. Some, such as labelAddSegment, labelCancelLookup and labelDeleteSegment, have no
     * matching data field in this class.
     */
    public String labelAddPassenger;
    public String labelAddSegment;
    public String labelAdditionalTitleInfo;
    public String labelAirline;
    public String labelArrivalCity;
    public String labelArrivalDay;
    public String labelArrivalTerminal;
    public String labelArrivalTime;
    public String labelCancelLookup;
    public String labelCheckIn;
    public String labelCheckInUrl;
    public String labelConfirmationNumber;
    public String labelDayAfterNext;
    public String labelDeleteSegment;
    public String labelDepartureCity;
    public String labelDepartureDay;
    public String labelDepartureTerminal;
    public String labelDepartureTime;
    public String labelFlightDuration;
    public String labelFlightNumber;
    public String labelFlightSearch;
    public String labelFlightSegment;
    public String labelFlightSegments;
    public String labelGetFlightDetails;
    public String labelInternalNotes;
    public String labelLastReviewedBy;
    public String labelLastReviewedByDate;
    public String labelManuallyEditFlight;
    public String labelMatchingFlights;
    public String labelNextDay;
    public String labelNotes;
    public String labelOperatedBy;
    public String labelPassengerFfNumber;
    public String labelPassengerName;
    public String labelPassengerSeatAssignment;
    public String labelPassengerSeatingClass;
    public String labelPassengerTicketNumber;
    public String labelPassengers;
    public String labelPhoneNumber;
    public String labelPreviousDay;
    public String labelPrice;
    public String labelRecordLocator;
    public String labelSalability;
    public String labelSameAsDeparture;
    public String labelSelectFlightFrom;
    public String labelSupplierConfirmationStatus;
    public String labelTo;
    public String labelUpdateFlightStatus;
    /**
     * A plain string stored beside the labels; no code in this class uses it to choose or change
     * any label.
     */
    public String language;
    /**
     * Dates and times are separate strings, each date with its own header string. This class never
     * combines them into an instant and never adjusts them for time zones.
     */
    public String localArrivalDate;
    public String localArrivalDateHeader;
    public String localArrivalTime;
    public String localDepartureDate;
    public String localDepartureDateHeader;
    public String localDepartureTime;
    /**
     * Free text for the operating carrier, shown separately from airline; the two can differ.
     */
    public String operatedBy;
    /**
     * Stays null until assigned, so it can be null as well as empty. getPassengers hands out this
     * same list, so a caller that adds or removes entries changes the flight itself.
     */
    public ArrayList<Passenger> passengers;
    public String phoneNumber;
    /**
     * Price as text, not a number, so any arithmetic or currency handling has to happen after
     * parsing elsewhere.
     */
    public String price;
    public String recordLocator;

    /**
     * Returns the price field under a booking-level name; the result is whatever text was
     * assigned, including null.
     */
    public String getBookingPrice() {
        return this.price;
    }

    /**
     * This getter and all the ones below return their field directly with no default. A field left
     * unset comes back as null, so callers must check before they dereference it.
     */
    public String getAirline() {
        return this.airline;
    }

    public String getLabelAirline() {
        return this.labelAirline;
    }

    public String getAirlineCode() {
        return this.airlineCode;
    }

    public String getArrivalAirportCode() {
        return this.arrivalAirportCode;
    }

    public String getArrivalAirportName() {
        return this.arrivalAirportName;
    }

    public String getArrivalCity() {
        return this.arrivalCity;
    }

    public String getArrivalTerminal() {
        return this.arrivalTerminal;
    }

    public String getCheckInUrl() {
        return this.checkInUrl;
    }

    public String getDepartureAirportCode() {
        return this.departureAirportCode;
    }

    public String getDepartureAirportName() {
        return this.departureAirportName;
    }

    public String getDepartureCity() {
        return this.departureCity;
    }

    public String getDepartureTerminal() {
        return this.departureTerminal;
    }

    public String getFlightDuration() {
        return this.flightDuration;
    }

    public String getFlightNumber() {
        return this.flightNumber;
    }

    public String getLabelAddPassenger() {
        return this.labelAddPassenger;
    }

    public String getLabelAddSegment() {
        return this.labelAddSegment;
    }

    public String getLabelAdditionalTitleInfo() {
        return this.labelAdditionalTitleInfo;
    }

    public String getLabelArrivalCity() {
        return this.labelArrivalCity;
    }

    public String getLabelArrivalDay() {
        return this.labelArrivalDay;
    }

    public String getLabelArrivalTerminal() {
        return this.labelArrivalTerminal;
    }

    public String getLabelArrivalTime() {
        return this.labelArrivalTime;
    }

    public String getLabelCancelLookup() {
        return this.labelCancelLookup;
    }

    public String getLabelCheckIn() {
        return this.labelCheckIn;
    }

    public String getLabelCheckInUrl() {
        return this.labelCheckInUrl;
    }

    public String getLabelConfirmationNumber() {
        return this.labelConfirmationNumber;
    }

    public String getLabelDayAfterNext() {
        return this.labelDayAfterNext;
    }

    public String getLabelDeleteSegment() {
        return this.labelDeleteSegment;
    }

    public String getLabelDepartureCity() {
        return this.labelDepartureCity;
    }

    public String getLabelDepartureDay() {
        return this.labelDepartureDay;
    }

    public String getLabelDepartureTerminal() {
        return this.labelDepartureTerminal;
    }

    public String getLabelDepartureTime() {
        return this.labelDepartureTime;
    }

    public String getLabelFlightDuration() {
        return this.labelFlightDuration;
    }

    public String getLabelFlightNumber() {
        return this.labelFlightNumber;
    }

    public String getLabelFlightSearch() {
        return this.labelFlightSearch;
    }

    public String getLabelFlightSegment() {
        return this.labelFlightSegment;
    }

    public String getLabelGetFlightDetails() {
        return this.labelGetFlightDetails;
    }

    public String getLabelInternalNotes() {
        return this.labelInternalNotes;
    }

    public String getLabelLastReviewedBy() {
        return this.labelLastReviewedBy;
    }

    public String getLabelLastReviewedByDate() {
        return this.labelLastReviewedByDate;
    }

    public String getLabelManuallyEditFlight() {
        return this.labelManuallyEditFlight;
    }

    public String getLabelMatchingFlights() {
        return this.labelMatchingFlights;
    }

    public String getLabelNextDay() {
        return this.labelNextDay;
    }

    public String getLabelNotes() {
        return this.labelNotes;
    }

    public String getLabelOperatedBy() {
        return this.labelOperatedBy;
    }

    public String getLabelPassengerFfNumber() {
        return this.labelPassengerFfNumber;
    }

    public String getLabelPassengerName() {
        return this.labelPassengerName;
    }

    public String getLabelPassengerSeatAssignment() {
        return this.labelPassengerSeatAssignment;
    }

    public String getLabelPassengerSeatingClass() {
        return this.labelPassengerSeatingClass;
    }

    public String getLabelPassengerTicketNumber() {
        return this.labelPassengerTicketNumber;
    }

    public String getLabelPassengers() {
        return this.labelPassengers;
    }

    public String getLabelPhoneNumber() {
        return this.labelPhoneNumber;
    }

    public String getLabelPreviousDay() {
        return this.labelPreviousDay;
    }

    public String getLabelPrice() {
        return this.labelPrice;
    }

    public String getLabelRecordLocator() {
        return this.labelRecordLocator;
    }

    public String getLabelSalability() {
        return this.labelSalability;
    }

    public String getLabelSameAsDeparture() {
        return this.labelSameAsDeparture;
    }

    public String getLabelSelectFlightFrom() {
        return this.labelSelectFlightFrom;
    }

    public String getLabelSupplierConfirmationStatus() {
        return this.labelSupplierConfirmationStatus;
    }

    public String getLabelTo() {
        return this.labelTo;
    }

    public String getLabelUpdateFlightStatus() {
        return this.labelUpdateFlightStatus;
    }

    public String getLanguage() {
        return this.language;
    }

    /**
     * Returns the plural labelFlightSegments, which is a different field from the one returned by
     * getLabelFlightSegment above.
     */
    public String getLabelFlightSegments() {
        return this.labelFlightSegments;
    }

    public String getLocalArrivalDate() {
        return this.localArrivalDate;
    }

    public String getLocalArrivalDateHeader() {
        return this.localArrivalDateHeader;
    }

    public String getLocalArrivalTime() {
        return this.localArrivalTime;
    }

    public String getLocalDepartureDate() {
        return this.localDepartureDate;
    }

    public String getLocalDepartureDateHeader() {
        return this.localDepartureDateHeader;
    }

    public String getLocalDepartureTime() {
        return this.localDepartureTime;
    }

    public String getOperatedBy() {
        return this.operatedBy;
    }

    /**
     * Returns the live list, which may be null; a loop over it must handle both null and empty.
     */
    public ArrayList<Passenger> getPassengers() {
        return this.passengers;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getRecordLocator() {
        return this.recordLocator;
    }
}
