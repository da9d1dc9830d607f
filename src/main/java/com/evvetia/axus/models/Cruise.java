/*
 * Cruise booking record extending BookingDetail, held entirely as public String fields with a
 * getter for each and no other logic. Value fields cover ports, cabin, embarkation and
 * disembarkation dates and times, guest count and nights, and sit alongside a larger set of label
 * strings. Many labels, such as add port, new cabin, port of call, cruise profile and embarkation
 * notes, have no matching value field in this class. Every field is a String, including the counts
 * and the itinerary key, so nothing here parses or validates data, and any unset field reads back
 * as null.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

public class Cruise extends BookingDetail {

    /**
     * Fields are ordered roughly alphabetically, which places the whole label block between value
     * fields rather than apart from them.
     */
    public String arrivalPortCity;
    public String bedding;
    public String bookingName;
    public String cabinCategory;
    public String cabinNumber;
    public String cancellationPolicy;
    public String confirmationNumber;
    /**
     * Stored as a plain string; it is not parsed or checked as a URL here.
     */
    public String cruiseDetailUrl;
    public String cruiseLine;
    public String departurePortCity;
    /**
     * Disembarkation is held as four independent strings: date, a separate header, a time and
     * localDisembarkationTime. The class never combines or compares them.
     */
    public String disembarkationDate;
    public String disembarkationDateHeader;
    public String disembarkationTime;
    public String embarkationDate;
    /**
     * Same split as disembarkation: date, header, time and localEmbarkationTime, all separate
     * strings.
     */
    public String embarkationDateHeader;
    public String embarkationTime;
    public String guestName;
    /**
     * A String here, unlike the int itineraryKey in Concierge, CreateBookingResponse and Document,
     * so code shared across these types cannot treat the key uniformly.
     */
    public String itineraryKey;
    /**
     * Label strings run from here to labelSupplierConfirmationStatus, each returned unchanged by
     * its getLabel method; none is linked in code to a value field.
     */
    public String labelAddPort;
    public String labelArrivalDay;
    public String labelArrivalPortCity;
    public String labelArrivalTime;
    public String labelBedding;
    public String labelCabin;
    public String labelCabinCategory;
    public String labelCabinNumber;
    public String labelCancellationPolicy;
    public String labelConfirmationNumber;
    public String labelConfirmationReference;
    public String labelCruiseLine;
    public String labelCruiseName;
    /**
     * Singular and plural label variants are separate fields, as are labelPortOfCall and
     * labelPortOfCalls; choosing between them is left to callers.
     */
    public String labelCruiseNames;
    public String labelCruiseProfile;
    public String labelDepartureDay;
    public String labelDeparturePortCity;
    public String labelDepartureTime;
    public String labelDisembarkation;
    public String labelDisembarkationDay;
    public String labelDisembarkationNotes;
    public String labelDisembarkationTime;
    public String labelEmbarkation;
    public String labelEmbarkationDay;
    public String labelEmbarkationNotes;
    public String labelEmbarkationTime;
    public String labelGuestName;
    public String labelInternalNotes;
    public String labelLastReviewedBy;
    public String labelLastReviewedByDate;
    public String labelNameOfShip;
    public String labelNewCabin;
    public String labelNotes;
    public String labelNumberOfGuests;
    public String labelPayment;
    public String labelPortCity;
    public String labelPortOfCall;
    public String labelPortOfCalls;
    public String labelPrice;
    public String labelSalability;
    public String labelSupplierConfirmationStatus;
    /**
     * Has no label counterpart among the fields.
     */
    public String language;
    public String localDisembarkationTime;
    public String localEmbarkationTime;
    public String nameOfShip;
    /**
     * Counts kept as strings. A value such as "7" must be parsed before any arithmetic, and a
     * non-numeric or null value is possible because nothing checks it.
     */
    public String nightsStayed;
    public String numberOfGuests;
    public String payment;
    /**
     * Exposed only through getBookingPrice, not through a getPrice method.
     */
    public String price;
    public String phoneNumber;
    public String website;

    public String getArrivalPortCity() {
        return arrivalPortCity;
    }

    public String getBedding() {
        return bedding;
    }

    public String getBookingName() {
        return bookingName;
    }

    /**
     * Returns the price field; the getter name differs from the field name, matching Concierge.
     */
    public String getBookingPrice() {
        return price;
    }

    public String getCabinCategory() {
        return cabinCategory;
    }

    public String getCabinNumber() {
        return cabinNumber;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getCruiseDetailUrl() {
        return cruiseDetailUrl;
    }

    public String getCruiseLine() {
        return cruiseLine;
    }

    public String getDeparturePortCity() {
        return departurePortCity;
    }

    public String getDisembarkationDate() {
        return disembarkationDate;
    }

    /**
     * Returns the header string unchanged; it is not derived from disembarkationDate.
     */
    public String getDisembarkationDateHeader() {
        return disembarkationDateHeader;
    }

    public String getDisembarkationTime() {
        return disembarkationTime;
    }

    public String getEmbarkationDate() {
        return embarkationDate;
    }

    public String getEmbarkationDateHeader() {
        return embarkationDateHeader;
    }

    public String getEmbarkationTime() {
        return embarkationTime;
    }

    public String getGuestName() {
        return guestName;
    }

    /**
     * Returns the key as a String; a caller expecting an int must parse it and handle null.
     */
    public String getItineraryKey() {
        return itineraryKey;
    }

    public String getLabelAddPort() {
        return labelAddPort;
    }

    public String getLabelArrivalDay() {
        return labelArrivalDay;
    }

    public String getLabelArrivalPortCity() {
        return labelArrivalPortCity;
    }

    public String getLabelArrivalTime() {
        return labelArrivalTime;
    }

    public String getLabelBedding() {
        return labelBedding;
    }

    public String getLabelCabin() {
        return labelCabin;
    }

    public String getLabelCabinCategory() {
        return labelCabinCategory;
    }

    public String getLabelCabinNumber() {
        return labelCabinNumber;
    }

    public String getLabelCancellationPolicy() {
        return labelCancellationPolicy;
    }

    public String getLabelConfirmationNumber() {
        return labelConfirmationNumber;
    }

    public String getLabelConfirmationReference() {
        return labelConfirmationReference;
    }

    public String getLabelCruiseLine() {
        return labelCruiseLine;
    }

    public String getLabelCruiseName() {
        return labelCruiseName;
    }

    public String getLabelCruiseNames() {
        return labelCruiseNames;
    }

    public String getLabelCruiseProfile() {
        return labelCruiseProfile;
    }

    public String getLabelDepartureDay() {
        return labelDepartureDay;
    }

    public String getLabelDeparturePortCity() {
        return labelDeparturePortCity;
    }

    public String getLabelDepartureTime() {
        return labelDepartureTime;
    }

    public String getLabelDisembarkation() {
        return labelDisembarkation;
    }

    public String getLabelDisembarkationDay() {
        return labelDisembarkationDay;
    }

    public String getLabelDisembarkationNotes() {
        return labelDisembarkationNotes;
    }

    public String getLabelDisembarkationTime() {
        return labelDisembarkationTime;
    }

    public String getLabelEmbarkation() {
        return labelEmbarkation;
    }

    public String getLabelEmbarkationDay() {
        return labelEmbarkationDay;
    }

    public String getLabelEmbarkationNotes() {
        return labelEmbarkationNotes;
    }

    public String getLabelEmbarkationTime() {
        return labelEmbarkationTime;
    }

    public String getLabelGuestName() {
        return labelGuestName;
    }

    public String getLabelInternalNotes() {
        return labelInternalNotes;
    }

    public String getLabelLastReviewedBy() {
        return labelLastReviewedBy;
    }

    public String getLabelLastReviewedByDate() {
        return labelLastReviewedByDate;
    }

    public String getLabelNameOfShip() {
        return labelNameOfShip;
    }

    public String getLabelNewCabin() {
        return labelNewCabin;
    }

    public String getLabelNotes() {
        return labelNotes;
    }

    public String getLabelNumberOfGuests() {
        return labelNumberOfGuests;
    }

    public String getLabelPayment() {
        return labelPayment;
    }

    public String getLabelPortCity() {
        return labelPortCity;
    }

    public String getLabelPortOfCall() {
        return labelPortOfCall;
    }

    public String getLabelPortOfCalls() {
        return labelPortOfCalls;
    }

    public String getLabelPrice() {
        return labelPrice;
    }

    public String getLabelSalability() {
        return labelSalability;
    }

    public String getLabelSupplierConfirmationStatus() {
        return labelSupplierConfirmationStatus;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Returns the local disembarkation time as stored, separate from getDisembarkationTime; no
     * time-zone conversion happens here.
     */
    public String getLocalDisembarkationTime() {
        return localDisembarkationTime;
    }

    public String getLocalEmbarkationTime() {
        return localEmbarkationTime;
    }

    public String getNameOfShip() {
        return nameOfShip;
    }

    /**
     * Returns the raw string; no parsing to a number takes place.
     */
    public String getNightsStayed() {
        return nightsStayed;
    }

    /**
     * Like getNightsStayed, returns an unparsed string that may be null.
     */
    public String getNumberOfGuests() {
        return numberOfGuests;
    }

    public String getPayment() {
        return payment;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getWebsite() {
        return website;
    }
}
