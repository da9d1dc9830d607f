/*
 * Opens a trip's advisor contact dialog and checks it against the server's sample data. Each
 * contact row must show its text and start the matching intent when tapped, and the address must
 * carry a map link. With the phone removed from the data, the phone row is hidden. A website
 * without a scheme opens with http added.
 */
package com.evvetia.axus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.brownell.R;

import java.io.IOException;

import org.junit.Test;

public class AdvisorCardTest extends AppTestCase {

	@Test
	public void cardShowsAdvisorAndOpensContacts() {
		ItineraryDetailActivity trip = openTrip("Lisbon & Madeira Discovery");
		View card = openDialog(trip, R.id.contact_advisor, "ContactDetailsFragment").getView();
		// Each expected text must appear in a visible TextView of the card. The string is also the
		// assertion message, so a failure names the missing text.
		for (String shown : new String[]{"Jamie Rivera", "Harbor Light Travel", "+1 617 555 0142", "jamie.rivera@example.com",
				"http://127.0.0.1:8765/", "200 Harbor Street, Boston, MA 02110", "Jamie has planned trips"})
			assertTrue(shown, showsText(card, shown));

		card.findViewById(R.id.advisorPhone).performClick();
		Intent dial = shadowOf(trip).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+1 617 555 0142", dial.getDataString());

		card.findViewById(R.id.advisorEmail).performClick();
		// The tap starts a wrapping intent, so the mailto intent is read from its EXTRA_INTENT.
		Intent email = shadowOf(trip).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto", email.getData().getScheme());
		assertEquals("jamie.rivera@example.com", email.getData().getSchemeSpecificPart());

		card.findViewById(R.id.advisorWebsite).performClick();
		assertEquals("http://127.0.0.1:8765/", shadowOf(trip).getNextStartedActivity().getDataString());

		// The address becomes a map link.
		TextView address = card.findViewById(R.id.advisorAddress);
		address.performClick();
		URLSpan[] links = ((Spanned) address.getText()).getSpans(0, address.length(), URLSpan.class);
		// The link is a geo URI at 0,0, with the address percent-encoded as the query.
		assertEquals("geo:0,0?q=200%20Harbor%20Street%2C%20Boston%2C%20MA%2002110", links[0].getURL());
	}

	/** A field the server leaves out has its row hidden; a website without a scheme opens as http. */
	@Test
	public void missingRowsHiddenAndWebsiteGetsScheme() throws IOException {
		// Removes the phone entry and rewrites the first website value before the trip is opened,
		// so the app loads the edited data.
		restartServer(data -> data.replace("\"advisorPhone\": \"+1 617 555 0142\",", "")
				.replaceFirst("\"advisorWebsite\": \"[^\"]*\"", "\"advisorWebsite\": \"jamie-rivera.example\""));
		ItineraryDetailActivity trip = openTrip("Lisbon & Madeira Discovery");
		View card = openDialog(trip, R.id.contact_advisor, "ContactDetailsFragment").getView();
		assertEquals(View.GONE, card.findViewById(R.id.phoneLayout).getVisibility());
		card.findViewById(R.id.advisorWebsite).performClick();
		assertEquals("http://jamie-rivera.example", shadowOf(trip).getNextStartedActivity().getDataString());
	}
}
