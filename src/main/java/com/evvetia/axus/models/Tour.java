/*
 * Holds one tour booking as a BookingDetail subtype: String value fields for when and where the
 * tour runs and how to reach it, plus label-prefixed String fields. getAddress and getBookingPrice
 * override base-class accessors, so code holding a BookingDetail reads this tour's address and
 * price. Every getter returns its field as stored, with no defaulting, so unset fields come back
 * null.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

public class Tour extends BookingDetail {

    // region Properties

    public String address;
    public String confirmationNumber;
    public String contactInfo;
    /**
     * Plain description; richDescription is a separate field, and neither getter falls back to the
     * other.
     */
    public String description;
    public String duration;
    public String endDate;
    public String endDateHeader;
    public String endTime;
    public String labelAddress;
    public String labelConfirmationNumber;
    public String labelContactInfo;
    public String labelDescription;
    public String labelDuration;
    public String labelEndDate;
    public String labelEndTime;
    public String labelInternalNotes;
    public String labelLastReviewedBy;
    public String labelLastReviewedByDate;
    public String labelMeetingPoint;
    public String labelNotes;
    public String labelPhoneNumber;
    public String labelPrice;
    public String labelSalability;
    public String labelStartDate;
    public String labelStartTime;
    public String labelSupplierConfirmationStatus;
    public String labelTourName;
    public String labelWebsite;
    public String language;
    public String meetingPoint;
    public String phoneNumber;
    /**
     * Price text returned by getBookingPrice; there is no getPrice accessor.
     */
    public String price;
    public String richDescription;
    /**
     * The only private field, so getStartDate is the sole way for outside code to read it, while
     * startTime and startDateHeader stay public.
     */
    private String startDate;
    public String startDateHeader;
    public String startTime;
    public String website;

    // endregion

    // region Getters

    @Override
    public String getAddress() {
        // Overrides the base accessor with this tour's own address field.
        return address;
    }

    /**
     * Exposes the price through the base-class accessor, unchanged and unparsed.
     */
    @Override
    public String getBookingPrice() {
        return price;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Duration is free text; nothing converts it or checks it against the start and end times.
     */
    public String getDuration() {
        return duration;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndDateHeader() {
        return endDateHeader;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLabelAddress() {
        return labelAddress;
    }

    public String getLabelConfirmationNumber() {
        return labelConfirmationNumber;
    }

    public String getLabelContactInfo() {
        return labelContactInfo;
    }

    public String getLabelDescription() {
        return labelDescription;
    }

    public String getLabelDuration() {
        return labelDuration;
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

    /**
     * Label fields such as this one and labelInternalNotes have no matching value field in this
     * class.
     */
    public String getLabelLastReviewedBy() {
        return labelLastReviewedBy;
    }

    public String getLabelLastReviewedByDate() {
        return labelLastReviewedByDate;
    }

    public String getLabelMeetingPoint() {
        return labelMeetingPoint;
    }

    public String getLabelNotes() {
        return labelNotes;
    }

    public String getLabelPhoneNumber() {
        return labelPhoneNumber;
    }

    public String getLabelPrice() { return labelPrice; }

    public String getLabelSalability() {
        return labelSalability;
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

    public String getLabelTourName() {
        return labelTourName;
    }

    public String getLabelWebsite() {
        return labelWebsite;
    }

    public String getLanguage() {
        return language;
    }

    public String getMeetingPoint() {
        return meetingPoint;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRichDescription() {
        return richDescription;
    }

    /**
     * Returns the private startDate as a String that may be null and is never parsed here.
     */
    public String getStartDate() {
        return startDate;
    }

    public String getStartDateHeader() {
        return startDateHeader;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Like every other getter here it returns the field with no null check.
     */
    public String getWebsite() {
        return website;
    }

    // endregion
}
