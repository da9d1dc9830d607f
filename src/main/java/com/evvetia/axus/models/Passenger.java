/*
 * Serializable record of one passenger's name, frequent-flyer number, seat, class and ticket
 * number, each a String that its getter returns unchanged.
 */
package com.evvetia.axus.models;

import java.io.Serializable;

public class Passenger implements Serializable {
	public String firstName;
	public String frequentFlyerNumber;
	public String lastName;
	public String seatAssignment;
	public String seatingClass;
	/**
	 * Stored as a String rather than a number, so it is never parsed.
	 */
	public String ticketNumber;

	public String getFirstName() {
		return this.firstName;
	}

	public String getFrequentFlyerNumber() {
		return this.frequentFlyerNumber;
	}

	public String getLastName() {
		return this.lastName;
	}

	public String getSeatAssignment() {
		return this.seatAssignment;
	}

	public String getSeatingClass() {
		return this.seatingClass;
	}

	public String getTicketNumber() {
		return this.ticketNumber;
	}
}
