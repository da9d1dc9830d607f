/*
 * Concierge-type booking record extending BookingDetail, kept as flat public fields with one plain
 * getter for every field and no other logic. The fields form two groups: label strings and the
 * booking values themselves. Some labels, such as internal notes, last reviewed, salability,
 * schedule and supplier confirmation status, have no matching value field here. richDescription,
 * itineraryKey and language have no label. Every field is public, so callers can read or set
 * values directly as well as through the getters, and any field never assigned reads back as null,
 * or 0 for itineraryKey.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

public class Concierge extends BookingDetail {

    /**
     * Label strings, each returned unchanged by its getLabel method; nothing in this class links a
     * label to a value field.
     */
    public String labelAddress;
    public String labelCancellationPolicy;
    public String labelConfirmationNumber;
    public String labelConfirmedBy;
    public String labelConfirmedFor;
    public String labelDescription;
    public String labelServiceProvider;
    public String labelEndDate;
    public String labelEndTime;
    public String labelInternalNotes;
    public String labelLastReviewedBy;
    public String labelLastReviewedByDate;
    public String labelMinutesDuration;
    public String labelNotes;
    public String labelPayment;
    public String labelPhoneNumber;
    public String labelPrice;
    public String labelSalability;
    public String labelSchedule;
    public String labelServiceType;
    public String labelStartDate;
    public String labelStartTime;
    public String labelSupplierConfirmationStatus;
    public String labelWebsite;

    /**
     * Value fields. Dates, times, price and duration are all unparsed strings, so any formatting,
     * comparison or arithmetic must happen where they are read.
     */
    public String richDescription;
    public String address;
    public String cancellationPolicy;
    public String confirmationNumber;
    public String confirmedBy;
    public String confirmedFor;
    public String description;
    public String endDate;
    public String endTime;
    /**
     * The only numeric field here, an int, whereas Cruise keeps its itinerary key as a String.
     */
    public int itineraryKey;
    public String price;
    public String serviceProvider;
    /**
     * Read through getDuration; its label is the separately named labelMinutesDuration.
     */
    public String duration;
    public String language;
    public String payment;
    public String phoneNumber;
    public String serviceType;
    public String startDate;
    public String startTime;
    public String website;

    public String getAddress() {
        return address;
    }

    /**
     * Exposes the price field under the name getBookingPrice; there is no getPrice.
     */
    public String getBookingPrice() {
        return price;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getConfirmedBy() {
        return confirmedBy;
    }

    public String getConfirmedFor() {
        return confirmedFor;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns 0 when the key was never set, as Java does for an unassigned int field.
     */
    public int getItineraryKey() {
        return itineraryKey;
    }

    public String getLanguage() {
        return language;
    }

    public String getPayment() {
        return payment;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }



    /**
     * Returns duration exactly as stored; no conversion to minutes is done, despite the label's
     * name.
     */
    public String getDuration() {
        return duration;
    }

    public String getLabelAddress() {
        return labelAddress;
    }

    public String getLabelCancellationPolicy() {
        return labelCancellationPolicy;
    }

    public String getLabelConfirmationNumber() {
        return labelConfirmationNumber;
    }

    public String getLabelConfirmedBy() {
        return labelConfirmedBy;
    }

    public String getLabelConfirmedFor() {
        return labelConfirmedFor;
    }

    public String getLabelDescription() {
        return labelDescription;
    }

    public String getLabelEndDate() {
        return labelEndDate;
    }

    public String getLabelEndTime() {
        return labelEndTime;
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

    /**
     * Label for the duration value, which itself comes from getDuration.
     */
    public String getLabelMinutesDuration() {
        return labelMinutesDuration;
    }

    public String getLabelNotes() {
        return labelNotes;
    }

    public String getLabelPayment() {
        return labelPayment;
    }

    public String getLabelPhoneNumber() {
        return labelPhoneNumber;
    }

    public String getLabelPrice() {
        return labelPrice;
    }

    public String getLabelSalability() {
        return labelSalability;
    }

    public String getLabelSchedule() {
        return labelSchedule;
    }

    public String getLabelServiceProvider() {
        return labelServiceProvider;
    }

    public String getLabelServiceType() {
        return labelServiceType;
    }

    public String getLabelStartDate() {
        return labelStartDate;
    }

    public String getLabelStartTime() {
        return labelStartTime;
    }

    public String getLabelSupplierConfirmationStatus() {
        return labelSupplierConfirmationStatus;
    }

    public String getLabelWebsite() {
        return labelWebsite;
    }



    /**
     * Returns richDescription as is; it is a separate field from description, and no markup is
     * processed here.
     */
    public String getRichDescription() {
        return richDescription;
    }

    public String getWebsite() {
        return website;
    }


}
