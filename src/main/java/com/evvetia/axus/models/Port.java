/*
 * Holds one cruise port call as a BookingDetail subtype, with dates, times, duration and port city
 * as Strings plus two nullable Boolean flags. Every getter returns its field as stored, with no
 * parsing or defaults.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

public class Port extends BookingDetail {

    // region Properties

    public String cruiseDetailUrl;
    public String departureTime;
    /**
     * Boolean wrapper, so it is null when never set, and getDisembarkationPort passes that null
     * on.
     */
    public Boolean disembarkationPort;
    public String duration;
    public Boolean embarkationPort;
    /**
     * Dates and times are separate Strings kept beside the matching header fields, and none of
     * them are parsed here.
     */
    public String endDate;
    public String endDateHeader;
    public String endTime;
    public String labelDepartureTime;
    public String labelEmbarkationTime;
    public String labelNotes;
    public String portCity;
    public String startDate;
    public String startDateHeader;
    public String startTime;

    // endregion

    // region Getters

    public String getCruiseDetailUrl() {
        return this.cruiseDetailUrl;
    }

    public String getDepartureTime() {
        return this.departureTime;
    }

    /**
     * Returns the wrapper itself; using it directly in an if unboxes it and throws
     * NullPointerException when it is null.
     */
    public Boolean getDisembarkationPort() {
        return this.disembarkationPort;
    }

    public String getDuration() { return this.duration; }

    /**
     * Same null rule as getDisembarkationPort; Boolean.TRUE.equals on the result treats null as
     * false without unboxing.
     */
    public Boolean getEmbarkationPort() {
        return this.embarkationPort;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getEndDateHeader() {
        return this.endDateHeader;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getLabelDepartureTime() {
        return this.labelDepartureTime;
    }

    public String getLabelEmbarkationTime() {
        return this.labelEmbarkationTime;
    }

    public String getLabelNotes() {
        return this.labelNotes;
    }

    public String getPortCity() {
        return this.portCity;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getStartDateHeader() {
        return this.startDateHeader;
    }

    public String getStartTime() {
        return this.startTime;
    }

    // endregion
}
