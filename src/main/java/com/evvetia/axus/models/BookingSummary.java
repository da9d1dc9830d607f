/*
 * Summarises one booking with a title, id, type string, subtitle and duration, and links it back
 * to its full detail in an Itinerary. getCorrespondingDetail uses the type to choose one of the
 * itinerary's detail lists and returns the first entry whose bookingId equals this summary's id;
 * supportsDeletion builds on that lookup. getIcon picks an icon string by type from a static map,
 * then lets words in the title override it. The type constants are the strings expected in the
 * type field.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;
import com.evvetia.axus.utils.AppUtils;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class BookingSummary implements Serializable {

    public String title;

    public String id;
    public String type;
    public String subtitle;
    public String duration;

    public static final String SERIALIZABLE_ID = "booking_summary";

    public static final String BOOKING_TYPE_FLIGHT = "flight";
    public static final String BOOKING_TYPE_TRANSPORTATION = "transportation";
    public static final String BOOKING_TYPE_ACCOMMODATION = "accommodation";
    public static final String BOOKING_TYPE_INSURANCE = "insurance";
    public static final String BOOKING_TYPE_CRUISE = "cruise";
    public static final String BOOKING_TYPE_PORT = "port";
    public static final String BOOKING_TYPE_TOUR = "tour";
    public static final String BOOKING_TYPE_CONCIERGE = "concierge";
    public static final String BOOKING_TYPE_DAY_AT_LEISURE = "dayAtLeisure";
    public static final String BOOKING_TYPE_OTHER_BOOKING = "otherBooking";

    /**
     * Filled once when the class loads, so summaries restored without a constructor call have
     * their icons too. Types without an entry give a null icon unless a title check below
     * replaces it.
     */
    private static final HashMap<String, String> BOOKING_TYPE_TO_ICONS = new HashMap<>();

    static {
        BOOKING_TYPE_TO_ICONS.put(BOOKING_TYPE_FLIGHT, "\uf072");
        BOOKING_TYPE_TO_ICONS.put(BOOKING_TYPE_TRANSPORTATION, "\uf238");
        BOOKING_TYPE_TO_ICONS.put(BOOKING_TYPE_ACCOMMODATION, "\uf236");
        BOOKING_TYPE_TO_ICONS.put(BOOKING_TYPE_TOUR, "\uf1e5");
    }

    /**
     * The returned matcher reads this summary's id each time it is called; StringUtils.equals is
     * null-safe, so a null bookingId matches a null id.
     */
    private <T extends BookingDetail> AppUtils.ItemMatcher<T> detailByBookingId() {
        return new AppUtils.ItemMatcher<T>() {
            @Override
            public boolean matches(T item) {
                return StringUtils.equals(item.bookingId, id);
            }
        };
    }

    /**
     * Returns null for dayAtLeisure and for any unrecognised type.
     */
    public BookingDetail getCorrespondingDetail(Itinerary itinerary) {

        ArrayList detailItems;

        // A switch on a String throws NullPointerException when type is null.
        switch (type) {
            case BOOKING_TYPE_ACCOMMODATION:
                detailItems = itinerary.accommodations;
                break;
            case BOOKING_TYPE_TRANSPORTATION:
                detailItems = itinerary.transportations;
                break;
            case BOOKING_TYPE_CONCIERGE:
                detailItems = itinerary.concierges;
                break;
            case BOOKING_TYPE_INSURANCE:
                detailItems = itinerary.insurances;
                break;
            case BOOKING_TYPE_FLIGHT:
                detailItems = itinerary.flights;
                break;
            case BOOKING_TYPE_CRUISE:
                detailItems = itinerary.cruises;
                break;
            case BOOKING_TYPE_PORT:
                detailItems = itinerary.ports;
                break;
            case BOOKING_TYPE_OTHER_BOOKING:
                detailItems = itinerary.otherBookings;
                break;
            case BOOKING_TYPE_TOUR:
                detailItems = itinerary.tours;
                break;
            case BOOKING_TYPE_DAY_AT_LEISURE:
            default:
                return null;
        }

        // The second element of the pair returned by findFirstMatch is the matched detail, cast to
        // BookingDetail because the list is a raw ArrayList.
        return (BookingDetail) AppUtils.findFirstMatch(detailItems, detailByBookingId()).second;

    }

    public String getIcon() {
        // Types with no map entry start from null here.
        String icon = BOOKING_TYPE_TO_ICONS.get(this.type);
        // The title checks run in order and each match overwrites the last, so a title containing
        // both "packing" and "dinner" gets the dinner icon.
        if (StringUtils.containsIgnoreCase(title, "packing")) {
            icon = "\uf0f2";
        }
        if (StringUtils.containsIgnoreCase(title, "visit to")) {
            icon = "\uf1e5";
        }
        if (StringUtils.containsIgnoreCase(title, "dinner")) {
            icon = "\uf000";
        }
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean supportsDeletion(Itinerary itinerary) {
        BookingDetail detail = getCorrespondingDetail(itinerary);
        // True only when a matching detail exists and is flagged customerCreated; a missing detail
        // or unsupported type gives false.
        return detail != null && detail.customerCreated;
    }
}
