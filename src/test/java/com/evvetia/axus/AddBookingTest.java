/*
 * Drives the add-booking dialog of a signed-in trip against the test server. An empty submit must
 * fail validation and leave the dialog open. A filled-in submit must close the dialog and make the
 * new booking appear in the trip's bookings list. A badly formed date or a blank date must be
 * refused.
 */
package com.evvetia.axus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.adapters.BookingSummaryAdapter;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.brownell.R;

import org.joda.time.LocalDate;
import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AddBookingTest extends AppTestCase {

	/**
	 * Looks up an input of the dialog's view by id, so the form must already be showing.
	 */
	private static EditText field(DialogFragment form, int id) {
		return form.getView().findViewById(id);
	}

	@Test
	public void requestedBookingAppearsInTheTrip() {
		ItineraryDetailActivity trip = openTrip("Lisbon & Madeira Discovery");
		DialogFragment form = openDialog(trip, R.id.add_booking, "AddNewBookingFragment");
		// The date field starts out holding today, in the yyyy-MM-dd form that LocalDate.toString
		// gives.
		assertEquals(LocalDate.now().toString(), field(form, R.id.date).getText().toString());

		// Without a name nothing is sent and the form stays open.
		View submit = form.getView().findViewById(R.id.submit);
		submit.performClick();
		assertEquals("Required", field(form, R.id.activityName).getError());
		assertTrue(form.getDialog().isShowing());

		field(form, R.id.activityName).setText("Dinner at Belcanto");
		field(form, R.id.time).setText("8:00pm");
		field(form, R.id.notes).setText("Table for two");
		submit.performClick();
		// Waits until the fragment no longer holds a dialog, which means the submit went through
		// and closed it.
		waitUntil(() -> form.getDialog() == null);

		BookingSummaryAdapter bookings = (BookingSummaryAdapter) ((StickyListHeadersListView) tripPage(trip, 0).findViewById(R.id.list)).getAdapter();
		// 16 rows is one more than the sample trip's fifteen, once the list has reloaded.
		waitUntil(() -> bookings.getCount() == 16);
		BookingSummary added = bookings.summaryPositions.keySet().stream()
				.filter(summary -> summary.title.equals("Dinner at Belcanto")).findFirst().get();
		// The typed 8:00pm comes back formatted as 8:00 PM.
		assertEquals("8:00 PM", added.subtitle);
		assertEquals(LocalDate.now().toDate(), bookings.overviewBySummary.get(added).date);
		// The first key the server gives out: the empty form sent nothing.
		assertEquals("1003", added.id);
	}

	/** The date must be given, as yyyy-MM-dd. */
	@Test
	public void formNeedsADate() {
		DialogFragment form = openDialog(openTrip("Lisbon & Madeira Discovery"), R.id.add_booking, "AddNewBookingFragment");
		field(form, R.id.activityName).setText("Dinner");
		// A date written in another order fails the yyyy-MM-dd check.
		field(form, R.id.date).setText("12/20/2026");
		form.getView().findViewById(R.id.submit).performClick();
		assertEquals("Invalid date", field(form, R.id.date).getError());

		field(form, R.id.date).setText("");
		form.getView().findViewById(R.id.submit).performClick();
		assertEquals("Required", field(form, R.id.date).getError());
		assertTrue(form.getDialog().isShowing());
	}
}
