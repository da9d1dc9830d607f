package com.evvetia.axus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.brownell.R;

import java.io.IOException;

import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TripTabsTest extends AppTestCase {

	private static String tabTitles(ItineraryDetailActivity activity) {
		LinearLayout tabs = activity.findViewById(R.id.tabs);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < tabs.getChildCount(); i++)
			titles.append(i == 0 ? "" : ",").append(((TextView) tabs.getChildAt(i)).getText());
		return titles.toString();
	}

	/** From the list: a tab button per page (Guides as the trip allows), each showing its page. */
	@Test
	public void tripOpensOnItsTabs() {
		ItineraryDetailActivity trip = openTrip("Lisbon & Madeira Discovery");
		assertEquals("Itinerary,Documents,Guides,Messages", tabTitles(trip));
		ViewPager pager = trip.findViewById(R.id.pager);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(15, ((StickyListHeadersListView) tripPage(trip, 0).findViewById(R.id.list)).getAdapter().getCount());

		LinearLayout tabs = trip.findViewById(R.id.tabs);
		String[] shown = {null, "Packing list", "Lisbon", "Done: a table is booked"};
		for (int i = 1; i < 4; i++) {
			tabs.getChildAt(i).performClick();
			assertEquals(i, pager.getCurrentItem());
			int position = i;
			waitUntil(() -> showsText(tripPage(trip, position), shown[position]));
		}
	}

	/** The "position" extra opens that tab; without guides the Messages tab moves up one place (trip 1002 made so). */
	@Test
	public void positionOpensMessagesTabWithoutGuides() throws IOException {
		restartServer(data -> {
			int porto = data.indexOf("\"canPresentGuides\": true", data.indexOf("New Year in Porto"));
			return data.substring(0, porto) + data.substring(porto).replaceFirst("true", "false");
		});
		Intent intent = tripIntent("New Year in Porto");
		// As a push notification opens the trip (AxusFirebaseMessagingService).
		intent.putExtra("position", ((CommonDataHolder) intent.getSerializableExtra("data_holder")).itinerary.messagePagePosition());

		ItineraryDetailActivity trip = start(ItineraryDetailActivity.class, intent);
		assertEquals("Itinerary,Documents,Messages", tabTitles(trip));
		assertEquals(2, ((ViewPager) trip.findViewById(R.id.pager)).getCurrentItem());
		waitUntil(() -> showsText(tripPage(trip, 2), "Your Porto New Year trip is confirmed."));
		// Showing the Messages tab marks its unread message read on the server.
		waitUntil(() -> serverTrip(1002).unreadMessageCount == 0);
		// This trip neither takes booking requests nor shows its advisor.
		assertFalse(menuItem(trip, R.id.add_booking).isVisible());
		assertFalse(menuItem(trip, R.id.contact_advisor).isVisible());
	}
}
