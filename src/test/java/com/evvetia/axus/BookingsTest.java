package com.evvetia.axus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evvetia.axus.activities.BookingDetailActivity;
import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.adapters.BookingSummaryAdapter;
import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.utils.VolleyManager;
import com.evvetia.brownell.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.LocalDate;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BookingsTest extends AppTestCase {

	private static final String LISBON = "Lisbon & Madeira Discovery";

	/**
	 * The bookings list sits on the trip's first page.
	 */
	private static StickyListHeadersListView bookingList(ItineraryDetailActivity trip) {
		return tripPage(trip, 0).findViewById(R.id.list);
	}

	/** Taps the booking row at that position and opens the detail screen it starts. */
	private static BookingDetailActivity openBooking(ItineraryDetailActivity trip, int position) {
		// The click goes to the wrapped ListView inside the sticky-header view, with no row view
		// and the position doubling as the row id.
		bookingList(trip).getWrappedList().performItemClick(null, position, position);
		// The tap only records the detail intent, so the screen is started here from it.
		return start(BookingDetailActivity.class, shadowOf(trip).getNextStartedActivity());
	}

	/**
	 * Depth-first: the view itself if it matches, else the first match among its children in
	 * order, null when none.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The detail page the pager shows. */
	private static View shown(ViewPager pager) {
		// Asks the adapter for the current item, which the pager has already created, so this
		// reads the page on screen.
		return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
	}

	/** The page's table cells as "title content", comma-separated. */
	private static String table(View page) {
		ViewGroup cells = page.findViewById(R.id.booking_table_cell_container);
		StringBuilder text = new StringBuilder();
		// Each cell must hold both a cell_title and a cell_content TextView; only cells after the
		// first get a leading comma.
		for (int i = 0; i < cells.getChildCount(); i++)
			text.append(i == 0 ? "" : ",").append(((TextView) cells.getChildAt(i).findViewById(R.id.cell_title)).getText())
					.append(' ').append(((TextView) cells.getChildAt(i).findViewById(R.id.cell_content)).getText());
		return text.toString();
	}

	/** All bookings under sticky day headers; the list opens at today's first booking (the sample's today: 104 check-out). */
	@Test
	public void bookingsAreListedByDayFromToday() {
		ItineraryDetailActivity trip = openTrip(LISBON);
		StickyListHeadersListView list = bookingList(trip);
		BookingSummaryAdapter adapter = (BookingSummaryAdapter) list.getAdapter();
		// The sample trip has 15 bookings in all.
		assertEquals(15, adapter.getCount());
		// The scroll to today lands after the list is laid out, so the test waits for it.
		waitUntil(() -> list.getFirstVisiblePosition() == 6);
		assertEquals("Check out: Hotel Miradouro", adapter.getItem(6).title);
		assertTrue(showsText(tripPage(trip, 0), heading(0)));
		// Rows 6 and 8 share today's header while row 5 has another, so today's day starts at row
		// 6.
		assertEquals(adapter.getHeaderId(6), adapter.getHeaderId(8));
		assertNotEquals(adapter.getHeaderId(5), adapter.getHeaderId(6));
	}

	/** Today's position when all bookings are past: the last one; -1 for none. */
	@Test
	public void todayPosition() {
		LocalDate today = LocalDate.now();
		BookingSummaryAdapter adapter = new BookingSummaryAdapter(RuntimeEnvironment.getApplication());
		// Two past days of two bookings each make rows 0 to 3, so the last row is 3.
		adapter.setData(null, days(today.minusDays(3), today.minusDays(2)));
		assertEquals(3, adapter.getTodayPosition());
		// An empty list has no row for today, hence -1.
		adapter.setData(null, new ArrayList<>());
		assertEquals(-1, adapter.getTodayPosition());
	}

	/** Days with two bookings each. */
	private static ArrayList<BookingOverview> days(LocalDate... dates) {
		ArrayList<BookingOverview> days = new ArrayList<>();
		for (LocalDate date : dates) {
			BookingOverview day = new BookingOverview();
			day.date = date.toDate();
			day.heading = date.toString();
			// Two empty summaries per day give each date two rows.
			day.bookingsSummary = new ArrayList<>(Arrays.asList(new BookingSummary(), new BookingSummary()));
			days.add(day);
		}
		return days;
	}

	/** A tapped booking opens its typed page; the pager walks on to the others, the HTML template for the rest. */
	@Test
	public void bookingDetailShowsTheBooking() {
		ItineraryDetailActivity trip = openTrip(LISBON);
		BookingDetailActivity detail = openBooking(trip, 6);
		ViewPager pager = detail.findViewById(R.id.pager);
		// The pager opens on the tapped position, so pager pages and list rows share positions.
		assertEquals(6, pager.getCurrentItem());
		assertTrue(showsText(detail, "Rua da Misericordia 40"));
		assertEquals(heading(0), detail.getSupportActionBar().getSubtitle().toString());
		// The booking images of every page share one request queue and image cache.
		assertSame(VolleyManager.getInstance(detail), VolleyManager.getInstance(trip));

		pager.setCurrentItem(7);
		assertTrue(showsText(detail, "Lisbon - Lisbon"));
		assertEquals("Cabin 8142,Boarding 2:00 PM,Disembark 9:00 AM,Nights 7", table(shown(pager)));

		// 110 "Day at sea" has no typed page: the HTML template gets its summary.
		pager.setCurrentItem(10);
		// The subtitle follows the shown page's day, three days after today here.
		assertEquals(heading(3), detail.getSupportActionBar().getSubtitle().toString());
		String html = shadowOf(find(pager, WebView.class)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("Day at sea"));
		// No "<%" left means every template placeholder was filled.
		assertFalse(html.contains("<%"));

		// 112 has a date but no time.
		pager.setCurrentItem(12);
		// Without a time the start field shows just the day's heading.
		assertEquals(heading(5), ((TextView) shown(pager).findViewById(R.id.start_date)).getText().toString());
		pager.setCurrentItem(5);
		assertEquals("Start 8:30 PM,End 11:00 PM,Minutes 150", table(shown(pager)));
		// The transfer's arrival time, not its drop-off time.
		pager.setCurrentItem(2);
		assertEquals("Pick-up time 7:30 AM,Drop-off time 8:05 AM,Duration 35m", table(shown(pager)));
	}

	/** Only a customer-created booking (112, not 108) can be deleted; then the server no longer has it. */
	@Test
	public void customerCreatedBookingCanBeDeleted() {
		ItineraryDetailActivity trip = openTrip(LISBON);
		BookingDetailActivity detail = openBooking(trip, 8);
		// Row 8 is booking 108, which the server created, so no delete.
		assertFalse(menuItem(detail, R.id.delete_booking).isVisible());
		((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(12);
		MenuItem delete = menuItem(detail, R.id.delete_booking);
		assertTrue(delete.isVisible());

		detail.onOptionsItemSelected(delete);
		// Deleting finishes the detail screen; the list then drops from 15 rows to 14.
		waitUntil(detail::isFinishing);
		assertEquals(14, bookingList(trip).getAdapter().getCount());
		assertTrue(serverTrip(1001).otherBookings.stream().noneMatch(booking -> booking.bookingId.equals("112")));
	}

	/** A day's heading as the stand-in server moves the sample's dates: days after today. */
	private static String heading(int days) {
		// Locale.US keeps English day and month names whatever the JVM default is.
		return LocalDate.now().plusDays(days).toString("EEEE, MMMM d, yyyy", Locale.US);
	}
}
