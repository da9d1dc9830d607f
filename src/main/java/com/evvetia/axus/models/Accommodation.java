/*
 * Holds one accommodation booking as public string fields on top of BookingDetail, with a list of
 * rooms and a getter for nearly every field. Every getter returns its field as it stands, with no
 * parsing, defaults or null handling, so a field the data never set reads back as null. Values
 * that look numeric or dated, such as price, nightsStayed, numberOfGuests and the check-in and
 * check-out dates and times, are kept as strings, and turning them into numbers or dates is left
 * to the caller. The label-prefixed fields are read and written the same way as the value fields.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;

import java.util.ArrayList;

public class Accommodation extends BookingDetail {
    /**
     * Fields in this first group have no default and stay null unless the data sets them.
     */
    public String hotelProfileUrl;
    public String richAmenities;
    public String richDescription;
    public String website;
    public String phoneNumber;
    public String address;
    public String amenities;
    public String description;
    public String cancellationPolicy;

    /**
     * Count-like fields such as nightsStayed and numberOfGuests are plain strings, so text that is
     * not a number is kept as it is.
     */
    public String name;
    public String roomType;
    public String price;
    public String language;
    public String bedding;
    public String nightsStayed;
    public String localCheckInDate;
    public String localCheckInTime;
    public String localCheckOutDate;
    public String localCheckOutTime;
    public String nameOnReservation;
    public String labelCheckInDate;
    public String labelCheckOutDate;
    public String labelWebsite;
    public String labelCheckInTime;
    public String labelCheckOutTime;
    public String labelPhoneNumber;
    public String labelAddress;
    public String labelAccommodationName;
    public String labelConfirmationNumber;
    public String labelSalability;
    public String numberOfGuests;
    public String labelCurrency;
    public String itineraryKey;
    public String confirmationNumber;
    public String labelDescription;
    public String labelRoomSelection;
    public String labelRoomCategory;
    public String labelRoom;
    public String labelBedding;
    public String labelRate;
    public String labelPayment;
    public String labelNumberOfGuests;
    public String labelNotes;
    public String labelNightsStayed;
    public String labelCancellationPolicy;
    public String labelAmenities;
    public String labelHotelProfile;
    public String labelLastReviewedBy;
    public String labelLastReviewedByDate;
    public String labelRoomDescription;
    public String labelSupplierConfirmationStatus;
    public String labelHotelProfileUrl;
    public String labelGuestName;
    public String labelRoomNotes;
    public String labelInternalNotes;
    public String localCheckOutDateHeader;
    public String localCheckInDateHeader;

    /**
     * Null unless the data sets it; getRooms passes back this same list, so changes made through
     * it change this object.
     */
    public ArrayList<Room> rooms;

    public String getAddress() {
        return address;
    }

    public String getAmenities() {
        return amenities;
    }

    public String getBedding() {
        return bedding;
    }

    /**
     * Returns the price field; the getter name differs from the field name, and labelPrice is read
     * through getLabelPrice.
     */
    public String getBookingPrice() {
        return price;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getDescription() {
        return description;
    }

    public String getHotelProfileUrl() {
        return hotelProfileUrl;
    }

    public String getItineraryKey() {
        return itineraryKey;
    }

    public String getLabelAccommodationName() {
        return labelAccommodationName;
    }

    public String getLabelAddress() {
        return labelAddress;
    }

    public String getLabelAmenities() {
        return labelAmenities;
    }

    public String getLabelBedding() {
        return labelBedding;
    }

    public String getLabelCancellationPolicy() {
        return labelCancellationPolicy;
    }

    public String getLabelCheckInDate() {
        return labelCheckInDate;
    }

    public String getLabelCheckInTime() {
        return labelCheckInTime;
    }

    public String getLabelCheckOutDate() {
        return labelCheckOutDate;
    }

    public String getLabelCheckOutTime() {
        return labelCheckOutTime;
    }

    public String getLabelConfirmationNumber() {
        return labelConfirmationNumber;
    }

    public String getLabelCurrency() {
        return labelCurrency;
    }

    public String getLabelDescription() {
        return labelDescription;
    }

    public String getLabelGuestName() {
        return labelGuestName;
    }

    public String getLabelHotelProfile() {
        return labelHotelProfile;
    }

    public String getLabelHotelProfileUrl() {
        return labelHotelProfileUrl;
    }

    public String getLabelInternalNotes() {
        return labelInternalNotes;
    }

    public String getLabelLastReviewedBy() {
        return labelLastReviewedBy;
    }

    public String getLabelLastReviewedByDate() {
        return labelLastReviewedByDate;
    }

    public String getLabelNightsStayed() {
        return labelNightsStayed;
    }

    public String getLabelNotes() {
        return labelNotes;
    }

    public String getLabelNumberOfGuests() {
        return labelNumberOfGuests;
    }

    public String getLabelPayment() {
        return labelPayment;
    }

    public String getLabelPhoneNumber() {
        return labelPhoneNumber;
    }

    /**
     * Reads labelPrice, declared with payment at the end of the class.
     */
    public String getLabelPrice() {
        return labelPrice;
    }

    public String getLabelRate() {
        return labelRate;
    }

    public String getLabelRoom() {
        return labelRoom;
    }

    public String getLabelRoomCategory() {
        return labelRoomCategory;
    }

    public String getLabelRoomDescription() {
        return labelRoomDescription;
    }

    public String getLabelRoomNotes() {
        return labelRoomNotes;
    }

    public String getLabelRoomSelection() {
        return labelRoomSelection;
    }

    public String getLabelSalability() {
        return labelSalability;
    }

    public String getLabelSupplierConfirmationStatus() {
        return labelSupplierConfirmationStatus;
    }

    public String getLabelWebsite() {
        return labelWebsite;
    }

    public String getLanguage() {
        return language;
    }

    public String getLocalCheckInDate() {
        return localCheckInDate;
    }

    public String getLocalCheckInDateHeader() {
        return localCheckInDateHeader;
    }

    public String getLocalCheckInTime() {
        return localCheckInTime;
    }

    public String getLocalCheckOutDate() {
        return localCheckOutDate;
    }

    public String getLocalCheckOutDateHeader() {
        return localCheckOutDateHeader;
    }

    public String getLocalCheckOutTime() {
        return localCheckOutTime;
    }

    public String getName() {
        return name;
    }

    public String getNameOnReservation() {
        return nameOnReservation;
    }

    public String getNightsStayed() {
        return nightsStayed;
    }

    public String getNumberOfGuests() {
        return numberOfGuests;
    }

    /**
     * Reads payment, declared near the end of the class beside labelPrice.
     */
    public String getPayment() {
        return payment;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRichAmenities() {
        return richAmenities;
    }

    public String getRichDescription() {
        return richDescription;
    }

    public String getRoomType() {
        return roomType;
    }

    /**
     * Returns the field itself, not a copy, and may return null.
     */
    public ArrayList<Room> getRooms() {
        return rooms;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Java allows these fields to sit after the getters that read them; their position does not
     * affect behavior.
     */
    public String payment;
    public String labelPrice;
}
