/*
 * Holds one ground or water transport booking as a BookingDetail subtype, using a single class for
 * many trip shapes: pick-up and drop-off, departure and arrival, train and coach details, vehicle
 * and service provider. Every field is a String and every getter returns its field as stored, so
 * nothing is parsed, defaulted or cross-checked, and a field that does not apply to a booking
 * simply stays null. getAddress and getBookingPrice answer the base-class accessors, so code
 * holding a BookingDetail reads this booking's address and price.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

public class Transportation extends BookingDetail {

    // region Properties

    public String address;
    /**
     * A second address and phone number are kept beside address and phoneNumber; no getter falls
     * back from one pair to the other.
     */
    public String alternateAddress;
    public String alternatePhoneNumber;
    /**
     * Arrival and departure fields form one pair of endpoints and the pick-up and drop-off fields
     * another; both sets coexist and nothing keeps them consistent.
     */
    public String arrivalLocation;
    public String arrivalTime;
    public String cancellationPolicy;
    /**
     * Coach number is text, and trainNumber is a separate field, so a booking can carry either or
     * both.
     */
    public String coachNumber;
    public String confirmationNumber;
    public String departureLocation;
    public String departureTime;
    /**
     * Drop-off date and time are separate Strings, as are pick-up date and time; neither pair is
     * parsed or compared with startDate and endDate.
     */
    public String dropOffDate;
    public String dropOffLocation;
    public String dropOffTime;
    /**
     * Duration is free text and is not derived from the departure and arrival times.
     */
    public String duration;
    public String endDate;
    /**
     * Header strings for the end and start dates are stored ready-made; they are not computed from
     * endDate or startDate here.
     */
    public String endDateHeader;
    public String labelAddress;
    public String labelArrival;
    public String labelArrivalDay;
    public String labelArrivalLocation;
    public String labelArrivalTime;
    public String labelCancellationPolicy;
    public String labelCoachNumber;
    public String labelConfirmationNumber;
    public String labelDay;
    public String labelDeparture;
    public String labelDepartureDay;
    public String labelDepartureLocation;
    public String labelDepartureTime;
    public String labelDropOff;
    public String labelDropOffAddress;
    public String labelDropOffDay;
    public String labelDropOffLocation;
    public String labelDropOffPhoneNumber;
    public String labelDropOffTime;
    public String labelDuration;
    /**
     * Labels such as labelFerry, labelRail, labelRentalCar and labelTransfer have no matching
     * value field, and this class does not decide which kind of transport applies.
     */
    public String labelFerry;
    public String labelInternalNotes;
    public String labelLastReviewedBy;
    public String labelLastReviewedByDate;
    public String labelNotes;
    /**
     * Two passenger labels share one passengers field, which is a single String here rather than a
     * list of Passenger objects.
     */
    public String labelNumberOfPassengers;
    public String labelPassengers;
    public String labelPayment;
    public String labelPhoneNumber;
    public String labelPickUp;
    public String labelPickUpAddress;
    public String labelPickUpDay;
    public String labelPickUpLocation;
    public String labelPickUpPhoneNumber;
    public String labelPickUpTime;
    public String labelPrice;
    public String labelRail;
    public String labelRentalCar;
    public String labelSalability;
    /**
     * Search and select labels, like this one and labelSelectTransitType, have no value field or
     * logic attached in this class.
     */
    public String labelSearchByProvider;
    public String labelSeatAssignments;
    public String labelSelectTransitType;
    public String labelServiceClass;
    public String labelServiceProvider;
    public String labelSupplierConfirmationStatus;
    public String labelTrainNumber;
    public String labelTrainType;
    public String labelTransfer;
    public String labelTransitType;
    public String labelVehicle;
    public String labelWebsite;
    public String language;
    public String passengers;
    public String payment;
    public String phoneNumber;
    public String pickUpDate;
    public String pickUpLocation;
    public String pickUpTime;
    /**
     * Price text, reachable only through getBookingPrice because no getPrice exists.
     */
    public String price;
    public String seatAssignments;
    public String serviceClass;
    public String serviceProvider;
    /**
     * Service type is stored as text and read by getServiceType; nothing here branches on it.
     */
    public String serviceType;
    public String startDate;
    public String startDateHeader;
    public String title;
    public String trainNumber;
    public String trainType;
    public String vehicle;
    public String website;

    // endregion

    // region Getters

    public String getAddress() {
        // Overrides the getAddress that BookingDetail declares, as the @Override in OtherBooking
        // and Tour shows, though it carries no annotation here; callers holding the base type get
        // this address.
        return this.address;
    }

    public String getAlternateAddress() {
        return this.alternateAddress;
    }

    public String getAlternatePhoneNumber() {
        return this.alternatePhoneNumber;
    }

    public String getArrivalLocation() {
        return this.arrivalLocation;
    }

    public String getArrivalTime() {
        return this.arrivalTime;
    }

    /**
     * Supplies the base-class price accessor with the raw price String, so a null price comes back
     * as null.
     */
    @Override
    public String getBookingPrice() {
        return this.price;
    }

    public String getCancellationPolicy() {
        return this.cancellationPolicy;
    }

    /**
     * Coach number as stored, null when never set.
     */
    public String getCoachNumber() { return this.coachNumber; }

    public String getConfirmationNumber() {
        return this.confirmationNumber;
    }

    public String getDepartureLocation() {
        return this.departureLocation;
    }

    public String getDepartureTime() {
        return this.departureTime;
    }

    /**
     * Drop-off date string, not converted to a date type.
     */
    public String getDropOffDate() {
        return this.dropOffDate;
    }

    public String getDropOffLocation() {
        return this.dropOffLocation;
    }

    public String getDropOffTime() {
        return this.dropOffTime;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getEndDateHeader() { return this.endDateHeader; }

    public String getLabelAddress() {
        return this.labelAddress;
    }

    public String getLabelArrival() {
        return this.labelArrival;
    }

    public String getLabelArrivalDay() {
        return this.labelArrivalDay;
    }

    public String getLabelArrivalLocation() {
        return this.labelArrivalLocation;
    }

    public String getLabelArrivalTime() {
        return this.labelArrivalTime;
    }

    public String getLabelCancellationPolicy() {
        return this.labelCancellationPolicy;
    }

    public String getLabelCoachNumber() {
        return this.labelCoachNumber;
    }

    public String getLabelConfirmationNumber() {
        return this.labelConfirmationNumber;
    }

    /**
     * Generic day label, kept apart from the more specific arrival, departure, pick-up and
     * drop-off day labels.
     */
    public String getLabelDay() {
        return this.labelDay;
    }

    public String getLabelDeparture() {
        return this.labelDeparture;
    }

    public String getLabelDepartureDay() {
        return this.labelDepartureDay;
    }

    public String getLabelDepartureLocation() {
        return this.labelDepartureLocation;
    }

    public String getLabelDepartureTime() {
        return this.labelDepartureTime;
    }

    public String getLabelDropOff() {
        return this.labelDropOff;
    }

    public String getLabelDropOffAddress() {
        return this.labelDropOffAddress;
    }

    public String getLabelDropOffDay() {
        return this.labelDropOffDay;
    }

    public String getLabelDropOffLocation() {
        return this.labelDropOffLocation;
    }

    public String getLabelDropOffPhoneNumber() {
        return this.labelDropOffPhoneNumber;
    }

    public String getLabelDropOffTime() {
        return this.labelDropOffTime;
    }

    public String getLabelDuration() {
        return this.labelDuration;
    }

    public String getLabelFerry() {
        return this.labelFerry;
    }

    /**
     * Returns the internal notes label; no notes value field exists in this class to go with it.
     */
    public String getLabelInternalNotes() {
        return this.labelInternalNotes;
    }

    public String getLabelLastReviewedBy() {
        return this.labelLastReviewedBy;
    }

    public String getLabelLastReviewedByDate() {
        return this.labelLastReviewedByDate;
    }

    public String getLabelNotes() {
        return this.labelNotes;
    }

    public String getLabelNumberOfPassengers() {
        return this.labelNumberOfPassengers;
    }

    public String getLabelPassengers() {
        return this.labelPassengers;
    }

    public String getLabelPayment() {
        return this.labelPayment;
    }

    public String getLabelPhoneNumber() {
        return this.labelPhoneNumber;
    }

    public String getLabelPickUp() {
        return this.labelPickUp;
    }

    public String getLabelPickUpAddress() {
        return this.labelPickUpAddress;
    }

    public String getLabelPickUpDay() {
        return this.labelPickUpDay;
    }

    public String getLabelPickUpLocation() {
        return this.labelPickUpLocation;
    }

    public String getLabelPickUpPhoneNumber() {
        return this.labelPickUpPhoneNumber;
    }

    public String getLabelPickUpTime() {
        return this.labelPickUpTime;
    }

    public String getLabelPrice() { return this.labelPrice; }

    public String getLabelRail() {
        return this.labelRail;
    }

    public String getLabelRentalCar() {
        return this.labelRentalCar;
    }

    public String getLabelSalability() {
        return this.labelSalability;
    }

    public String getLabelSearchByProvider() {
        return this.labelSearchByProvider;
    }

    public String getLabelSeatAssignments() {
        return this.labelSeatAssignments;
    }

    public String getLabelSelectTransitType() {
        return this.labelSelectTransitType;
    }

    public String getLabelServiceClass() {
        return this.labelServiceClass;
    }

    public String getLabelServiceProvider() {
        return this.labelServiceProvider;
    }

    /**
     * Supplier confirmation status has a label but no value field in this class.
     */
    public String getLabelSupplierConfirmationStatus() {
        return this.labelSupplierConfirmationStatus;
    }

    public String getLabelTrainNumber() {
        return this.labelTrainNumber;
    }

    public String getLabelTrainType() {
        return this.labelTrainType;
    }

    public String getLabelTransfer() {
        return this.labelTransfer;
    }

    public String getLabelTransitType() {
        return this.labelTransitType;
    }

    public String getLabelVehicle() {
        return this.labelVehicle;
    }

    public String getLabelWebsite() {
        return this.labelWebsite;
    }

    public String getLanguage() { return this.language; }

    /**
     * Returns the single passengers String, with no splitting into individual entries.
     */
    public String getPassengers() {
        return this.passengers;
    }

    public String getPayment() {
        return this.payment;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * Pick-up date string; unlike startDate it has no matching header field.
     */
    public String getPickUpDate() {
        return this.pickUpDate;
    }

    public String getPickUpLocation() {
        return this.pickUpLocation;
    }

    public String getPickUpTime() {
        return this.pickUpTime;
    }

    public String getSeatAssignments() {
        return this.seatAssignments;
    }

    public String getServiceClass() {
        return this.serviceClass;
    }

    public String getServiceProvider() {
        return this.serviceProvider;
    }

    /**
     * Service type text, with no mapping to a fixed set of values.
     */
    public String getServiceType() {
        return this.serviceType;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getStartDateHeader() {
        return this.startDateHeader;
    }

    /**
     * Title as stored, with no fallback to serviceProvider or any other field when it is null.
     */
    public String getTitle() {
        return this.title;
    }

    public String getTrainNumber() {
        return this.trainNumber;
    }

    public String getTrainType() {
        return this.trainType;
    }

    public String getVehicle() {
        return this.vehicle;
    }

    /**
     * Like every other getter here it returns its field unchanged.
     */
    public String getWebsite() {
        return this.website;
    }

    // endregion
}
