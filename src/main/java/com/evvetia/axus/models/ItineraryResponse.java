/*
 * Holds the current and past itinerary lists and decides whether a cached list is still current.
 * It does this by comparing the itinerariesResponseHash of the list's first entry with a static
 * version number. The two version fields are volatile statics shared across threads, and a null or
 * empty list hashes to 0.
 */
package com.evvetia.axus.models;

import java.util.ArrayList;

public class ItineraryResponse {
    public static volatile int MOST_RECENT_PAST_ITINERARY_VERSION;
    public static volatile int MOST_RECENT_VERSION;
    public static final String SERIALIZABLE_ID = "itineraries";
    public ArrayList<Itinerary> itineraries;
    public ArrayList<PastItinerary> pastItineraries;

    public static int getHash(ArrayList<Itinerary> list) {
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.get(0).itinerariesResponseHash;
    }

    public static int getPastHash(ArrayList<PastItinerary> list) {
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.get(0).itinerariesResponseHash;
    }

    /**
     * A null list is never current. An empty list counts as current when MOST_RECENT_VERSION is 0,
     * because getHash returns 0 for it; isPastItinerariesCurrent below behaves the same way.
     */
    public static boolean isCurrent(ArrayList<Itinerary> list) {
        return list != null && MOST_RECENT_VERSION == getHash(list);
    }

    public static boolean isPastItinerariesCurrent(ArrayList<PastItinerary> list) {
        return list != null && MOST_RECENT_PAST_ITINERARY_VERSION == getPastHash(list);
    }
}
