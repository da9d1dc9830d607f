/*
 * Serializable holder of a booking's fields, all public with no logic; startDate is a Joda
 * DateTime while startTime stays a separate string, and the keys are ints.
 */
package com.evvetia.axus.models;

import java.io.Serializable;

import org.joda.time.DateTime;

public class CreateBookingResponse implements Serializable {

    public DateTime startDate;
    public String address;
    public String bookingImageKey;
    public int itineraryKey;
    public int key;
    public int organizationKey;
    public String notes;
    public String phoneNumber;
    public String startTime;
    public boolean customerCreated;
    public String title;
    public String thirdPartyId;
    public String website;

}
