/*
 * Serializable record of one booked room, each detail a String that its getter returns as stored.
 */
package com.evvetia.axus.models;

import java.io.Serializable;

public class Room implements Serializable {
    public String name;
    public String bedding;
    public String confirmationNumber;
    public String description;
    public String guestName;
    public String notes;
    /**
     * The guest count is text, not a number, so any arithmetic needs a parse that also handles bad
     * input.
     */
    public String numberOfGuests;
    /**
     * The rate is kept as text too, and nothing here parses it.
     */
    public String roomRate;

    public String getBedding() { return this.bedding; }

    public String getConfirmationNumber() {
        return this.confirmationNumber;
    }

    public String getDescription() {
        return this.description;
    }

    public String getGuestName() {
        return this.guestName;
    }

    public String getName() {
        return this.name;
    }

    public String getNotes() {
        return this.notes;
    }

    public String getNumberOfGuests() {
        return this.numberOfGuests;
    }

    public String getRoomRate() {
        return this.roomRate;
    }
}
