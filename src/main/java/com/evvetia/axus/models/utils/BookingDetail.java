/*
 * Abstract serializable base for one booking's details. It holds the id, the image URL, plain and
 * rich notes, and a customer-created flag. By default there is no address or price (both null) and
 * an empty formatted-field map, and subclasses can replace each of these.
 */
package com.evvetia.axus.models.utils;

import java.io.Serializable;
import java.util.HashMap;

public abstract class BookingDetail implements Serializable {

    public static final String SERIALIZABLE_ID = "booking_detail";

    public String bookingId, bookingImageUrl, notes, richNotes;
    public boolean customerCreated;

    public String getBookingImageUrl() {
        return this.bookingImageUrl;
    }

    public String getNotes() {
        return this.notes;
    }

    public String getRichNotes() {
        return this.richNotes;
    }

    public String getAddress() {
        return null;
    }

    public String getBookingPrice() {
        return null;
    }

    /**
     * Each call builds a new empty map, so a caller can fill it without affecting results returned
     * to anyone else.
     */
    public HashMap<String, String> formattedFields() {
        return new HashMap<String, String>();
    }

}
