/*
 * Holds the auth code and organization, both fixed at construction, next to mutable fields for the
 * current and past itineraries. It also has static helpers for strings and for the latest message.
 * Both from factories copy only authCode and organization, so a holder made from another holder
 * starts with every itinerary field null.
 */
package com.evvetia.axus.models.utils;

import com.evvetia.axus.events.AuthEvent;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.Message;
import com.evvetia.axus.models.Organization;
import com.evvetia.axus.models.PastItinerary;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonDataHolder implements Serializable {

    public static final String SERIALIZABLE_ID = "data_holder";

    public final String authCode;
    public final Organization organization;
    public Itinerary itinerary;
    public PastItinerary pastItinerary;
    public ArrayList<Itinerary> itineraries;
    public ArrayList<PastItinerary> pastItineraries;

    public CommonDataHolder(String authCode, Organization organization) {
        this.authCode = authCode;
        this.organization = organization;
    }

    public static CommonDataHolder from(AuthEvent authEvent) {
        return new CommonDataHolder(authEvent.authCode, authEvent.organization);
    }

    public static CommonDataHolder from(CommonDataHolder commonDataHolder) {
        return new CommonDataHolder(commonDataHolder.authCode, commonDataHolder.organization);
    }

    /**
     * Whitespace counts as present: "  " returns false and is not treated as absent.
     */
    public static boolean isAbsent(String str) {
        return (str == null || str.isEmpty());
    }

    /**
     * Example: checkEmptyLabel("None", "") and checkEmptyLabel("None", null) both give "None",
     * while checkEmptyLabel("None", "Hotel") gives "Hotel".
     */
    public static String checkEmptyLabel(String defaultValue, String label) {
        if (isAbsent(label)) {
            return defaultValue;
        }
        return label;
    }

    /**
     * Returns null for a null itinerary or an empty message list, and otherwise the element at the
     * highest index. The itinerary's messages list itself must not be null.
     */
    public static Message getLastMessageFromItinerary(Itinerary currentItinerary) {
        if (currentItinerary == null) {
            return null;
        }
        ArrayList<Message> messages = currentItinerary.messages;
        if (messages.isEmpty()) {
            return null;
        }
        return messages.get(messages.size() - 1);
    }

}
