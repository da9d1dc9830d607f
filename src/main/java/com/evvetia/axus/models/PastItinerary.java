/*
 * Past itinerary summary whose helpers use today's date to tell whether the trip has ended and
 * whether to show its image.
 */
package com.evvetia.axus.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class PastItinerary implements Serializable {

    // region Serializable keys

    public static final String SERIALIZABLE_ID = "pastItinerary";

    // endregion

    public int itinerariesResponseHash;
    public String guid;
    public String name;
    public String imageUrl;
    public String startDateHeader;
    public String endDateHeader;
    public int key;
    public Date startDate;
    public Date endDate;

    // region Helpers

    public boolean hasEnded()
    {
        LocalDate today = new LocalDate();
        Date yesterday = today.minusDays(1).toDate();
        // The cutoff is the start of yesterday in the default time zone, so on day D an endDate
        // anywhere within day D-1 is not yet ended; a null endDate never counts as ended.
        return this.endDate != null && this.endDate.before(yesterday);
    }

    public boolean showImagePreview()
    {
        // Needs both an unfinished trip and an imageUrl that is neither null nor empty.
        return !this.hasEnded() && !TextUtils.isEmpty(this.imageUrl);
    }

    // endregion
}
