/*
 * Holds one miscellaneous booking as a BookingDetail subtype made of String value fields and
 * label-prefixed String fields. getAddress and getBookingPrice override base-class accessors, so
 * code holding a BookingDetail reads this class's address and price. Every other getter returns
 * its field unchanged, null included.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

public class OtherBooking extends BookingDetail {

    // region Properties

    public String address;
    public String labelAddress;
    public String labelDay;
    public String labelInternalNotes;
    /**
     * Several label fields, such as this one and labelInternalNotes, have no matching value field
     * in this class.
     */
    public String labelLastReviewedBy;
    public String labelLastReviewedByDate;
    public String labelNotes;
    public String labelPhoneNumber;
    public String labelPrice;
    public String labelPriority;
    public String labelSalability;
    public String labelSupplierConfirmationStatus;
    public String labelTime;
    public String labelTitle;
    public String labelWebsite;
    public String language;
    public String phoneNumber;
    /**
     * Raw price text with no parsing or currency handling; it is exposed only through
     * getBookingPrice, as there is no getPrice.
     */
    public String price;
    /**
     * Start date and start time are kept as two separate strings, neither parsed nor validated
     * here.
     */
    public String startDate;
    public String startTime;
    public String title;
    public String website;

    // endregion

    // region Getters

    @Override
    public String getAddress() {
        return this.address;
    }

    /**
     * The price comes back as the stored String, so a null price reaches callers of the base
     * accessor as null.
     */
    @Override
    public String getBookingPrice() {
        return this.price;
    }

    public String getLabelAddress() {
        return this.labelAddress;
    }

    public String getLabelDay() {
        return this.labelDay;
    }

    public String getLabelInternalNotes() {
        return this.labelInternalNotes;
    }

    public String getLabelLastReviewedBy() { return this.labelLastReviewedBy; }

    public String getLabelLastReviewedByDate() {
        return this.labelLastReviewedByDate;
    }

    public String getLabelNotes() {
        return this.labelNotes;
    }

    public String getLabelPhoneNumber() {
        return this.labelPhoneNumber;
    }

    public String getLabelPrice() { return this.labelPrice; }

    public String getLabelPriority() {
        return this.labelPriority;
    }

    public String getLabelSalability() {
        return this.labelSalability;
    }

    public String getLabelSupplierConfirmationStatus() {
        return this.labelSupplierConfirmationStatus;
    }

    public String getLabelTime() {
        return this.labelTime;
    }

    public String getLabelTitle() {
        return this.labelTitle;
    }

    public String getLabelWebsite() {
        return this.labelWebsite;
    }

    public String getLanguage() { return this.language; }

    public String getPhoneNumber() { return this.phoneNumber; }

    public String getStartDate() { return this.startDate; }

    public String getStartTime() { return this.startTime; }

    public String getTitle() {
        return this.title;
    }

    public String getWebsite() {
        return this.website;
    }

    // endregion
}
