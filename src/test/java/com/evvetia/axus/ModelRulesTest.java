package com.evvetia.axus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evvetia.axus.adapters.ItineraryAdapter;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.Message;
import com.evvetia.axus.models.OtherBooking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static Date day(int fromToday) {
		// Dates are relative to today, so the trip order below holds whatever day the test runs.
		return LocalDate.now().plusDays(fromToday).toDate();
	}

	private static Itinerary trip(String name, int start, int end) {
		Itinerary itinerary = new Itinerary();
		itinerary.name = name;
		itinerary.startDate = day(start);
		itinerary.endDate = day(end);
		itinerary.messages = new ArrayList<>();
		return itinerary;
	}

	private static BookingSummary summary(String type, String id) {
		BookingSummary summary = new BookingSummary();
		summary.type = type;
		summary.id = id;
		return summary;
	}

	@Test
	public void ongoingTripsFirstByStartThenEndedLatestFirst() {
		ItineraryAdapter adapter = new ItineraryAdapter(context);
		// a trip that ended yesterday still counts as ongoing
		adapter.addSorted(new ArrayList<>(Arrays.asList(trip("later", 5, 10), trip("ended long ago", -30, -20),
				trip("now", -3, 2), trip("ended recently", -10, -2), trip("until yesterday", -4, -1))));
		// Ongoing trips end yesterday or later and go by start (-4, -3, 5). Ended trips go by end,
		// latest first (-2, -20).
		String[] expected = {"until yesterday", "now", "later", "ended recently", "ended long ago"};
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], adapter.getItem(i).name);
	}

	@Test
	public void unreadMessagesNeedAMessage() {
		Itinerary itinerary = trip("trip", 0, 1);
		itinerary.unreadMessageCount = 1;
		// A count with no message in the list still means no unread messages.
		assertFalse(itinerary.hasUnreadMessages());
		itinerary.messages.add(new Message());
		// Any message in the list lets the count of 1 show as unread.
		assertTrue(itinerary.hasUnreadMessages());
		itinerary.unreadMessageCount = 0;
		assertFalse(itinerary.hasUnreadMessages());
	}

	@Test
	public void onlyCustomerCreatedBookingsCanBeDeleted() {
		Itinerary itinerary = trip("trip", 0, 1);
		OtherBooking booking = new OtherBooking();
		booking.bookingId = "112";
		booking.customerCreated = true;
		// Booking 112 is customer-created, and each summary below misses either its id or its
		// type.
		itinerary.otherBookings = new ArrayList<>(Arrays.asList(booking));
		// Not among the trip's bookings; a customer-created booking's id on another type.
		assertFalse(summary(BookingSummary.BOOKING_TYPE_OTHER_BOOKING, "999").supportsDeletion(itinerary));
		assertFalse(summary(BookingSummary.BOOKING_TYPE_DAY_AT_LEISURE, "112").supportsDeletion(itinerary));
	}
}
