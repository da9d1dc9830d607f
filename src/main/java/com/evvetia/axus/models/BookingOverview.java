/*
 * Groups the booking summaries that share one date under a display heading, and is serializable.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.views.data.Formattable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class BookingOverview implements Serializable, Formattable {

    public static final String SERIALIZABLE_ID = "booking_overview";

    public Date date;
    public String heading;

    public ArrayList<BookingSummary> bookingsSummary;

    public boolean isAfter(Date date) {
        // A null date counts as after any date, so overviews without a date always pass this
        // check.
        return this.date == null || this.date.after(date);
    }

    @Override
    public String formattedDate() {
        // Returns the stored heading text as is; the date field is not formatted here.
        return heading;
    }
}
