/*
 * Serializable trip record holding advisor details, dates, display labels and one list per kind of
 * booking. getBookingDetails gathers five of those lists, and getImageUrls walks them together
 * with the guides to collect image URLs. hasEnded compares endDate with the start of yesterday,
 * and showImagePreview builds on that result. itineraryByKey returns a matcher that finds a trip
 * by its int key through AppUtils.ItemMatcher.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.models.utils.BookingDetail;
import com.evvetia.axus.utils.AppUtils;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.joda.time.LocalDate;

public class Itinerary implements Serializable {
    public static final String SERIALIZABLE_ID = "itinerary";
    public ArrayList<Accommodation> accommodations;
    public String advisorAddress;
    public String advisorBio;
    public String advisorEmail;
    public String advisorName;
    public String advisorPhone;
    public String advisorProfileImage;
    public String advisorWebsite;
    public boolean canAddGuides;
    public boolean canPresentGuides;
    public ArrayList<Concierge> concierges;
    public ArrayList<Cruise> cruises;
    public boolean disableMessages;
    public boolean displayProfile;
    public Date endDate;
    public String endDateHeader;
    public ArrayList<Flight> flights;
    public String guid;
    public ArrayList<Guide> guides;
    public String imageUrl;
    public ArrayList<Insurance> insurances;
    public int itinerariesResponseHash;
    public int key;
    public String labelActivity;
    public String labelAddGuides;
    public String labelAddMessage;
    public String labelDetails;
    public String labelDocuments;
    public String labelFailedToMarkMessage;
    public String labelGuides;
    public String labelHasNotDownloaded;
    public String labelHaveNotDownloaded;
    public String labelItinerary;
    public String labelMessages;
    public String labelNoApplicationForAction;
    public String labelNoApplicationForFiletype;
    public String labelNoDocumentsToDisplay;
    public String labelNoGuidesToDisplay;
    public String labelNoMessagesToDisplay;
    public String labelNotes;
    public String labelPrice;
    public String labelRequestForBooking;
    public String labelSave;
    public String labelTime;
    public ArrayList<Message> messages;
    public String name;
    public ArrayList<OtherBooking> otherBookings;
    public ArrayList<BookingOverview> overview;
    public ArrayList<Port> ports;
    public String price;
    public boolean showActivities;
    public Date startDate;
    public String startDateHeader;
    public ArrayList<Document> supportingDocuments;
    public ArrayList<Tour> tours;
    public ArrayList<Transportation> transportations;
    public int unreadMessageCount;

    /**
     * The count is checked first, so the messages list is touched only when unreadMessageCount is
     * positive. A positive count with an empty list still gives false.
     */
    public boolean hasUnreadMessages() {
        return this.unreadMessageCount > 0 && !this.messages.isEmpty();
    }

    public boolean showImagePreview() {
        // A trip that has ended, or one whose imageUrl is null, empty or whitespace, shows no
        // preview.
        return !hasEnded() && !StringUtils.isBlank(this.imageUrl);
    }

    /**
     * Example: if today is the 10th, the cutoff is the 9th at 00:00. An endDate on the 9th at any
     * time is not before the cutoff, so the result is false; the 8th gives true, and a null
     * endDate gives false.
     */
    public boolean hasEnded() {
        // Cutoff is yesterday at start of day, so a trip ending yesterday is not ended yet while
        // one ending the day before is.
        Date yesterday = LocalDate.now().minusDays(1).toDate();
        Date end = this.endDate;
        return end != null && end.before(yesterday);
    }

    /**
     * Each call builds a new matcher with the given key captured, comparing it by int equality
     * against each itinerary's key.
     */
    public static AppUtils.ItemMatcher<Itinerary> itineraryByKey(final int key) {
        return new AppUtils.ItemMatcher<Itinerary>() {
            @Override
            public boolean matches(Itinerary itinerary) {
                return itinerary.key == key;
            }
        };
    }

    /**
     * Messages page index: 3 when canPresentGuides is true and 2 otherwise, so the page moves by
     * one when guides are shown.
     */
    public int messagePagePosition() {
        return this.canPresentGuides ? 3 : 2;
    }

    /**
     * The trip imageUrl goes in first without a blank check, unlike booking and guide images. The
     * order is the trip image, then bookings in getBookingDetails order, then guides in list
     * order.
     */
    public ArrayList<String> getImageUrls() {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(this.imageUrl);
        // The lists are raw types, so each element is cast to BookingDetail at run time; an
        // element of any other type would throw ClassCastException.
        for (ArrayList details : getBookingDetails()) {
            Iterator iterator = details.iterator();
            while (iterator.hasNext()) {
                BookingDetail bookingDetail = (BookingDetail) iterator.next();
                if (StringUtils.isNotBlank(bookingDetail.bookingImageUrl)) {
                    urls.add(bookingDetail.bookingImageUrl);
                }
            }
        }
        Iterator<Guide> guideIterator = this.guides.iterator();
        while (guideIterator.hasNext()) {
            Guide guide = guideIterator.next();
            if (StringUtils.isNotBlank(guide.imageUrl)) {
                urls.add(guide.imageUrl);
            }
        }
        return urls;
    }

    /**
     * The order is flights, transportations, accommodations, tours, otherBookings. Cruises,
     * insurances, concierges and ports are left out, and each list is passed as the field holds
     * it, including null.
     */
    public ArrayList[] getBookingDetails() {
        return new ArrayList[]{this.flights, this.transportations, this.accommodations, this.tours, this.otherBookings};
    }
}
