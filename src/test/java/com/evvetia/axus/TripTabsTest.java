/*
 * Runs the trip detail screen under Robolectric for one trip and checks its tab strip: the titles,
 * that clicking each tab turns the pager to that page with the expected text on it, and that
 * recreating the activity keeps the same titles and the last chosen page.
 */
package com.evvetia.axus;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.brownell.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TripTabsTest extends AppTestCase {

	/**
	 * Joins the text of every child of the tabs layout with commas and no leading comma, e.g.
	 * "Itinerary,Documents". Each child is cast to TextView, so any other kind of child throws
	 * ClassCastException.
	 */
	static String tabTitles(ItineraryDetailActivity activity) {
		LinearLayout tabs = activity.findViewById(R.id.tabs);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < tabs.getChildCount(); i++)
			titles.append(i == 0 ? "" : ",").append(((TextView) tabs.getChildAt(i)).getText());
		return titles.toString();
	}

	/** From the list: a tab button per page (Guides as the trip allows), each showing its page, also once the screen is recreated. */
	@Test
	public void tripOpensOnItsTabs() {
		ActivityController<ItineraryDetailActivity> controller = Robolectric.buildActivity(ItineraryDetailActivity.class,
				tripIntent("Lisbon & Madeira Discovery")).setup();
		ItineraryDetailActivity trip = controller.get();
		assertEquals("Itinerary,Documents,Guides,Messages", tabTitles(trip));
		ViewPager pager = trip.findViewById(R.id.pager);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(15, ((StickyListHeadersListView) tripPage(trip, 0).findViewById(R.id.list)).getAdapter().getCount());

		LinearLayout tabs = trip.findViewById(R.id.tabs);
		// Slot 0 stays null because the loop starts at tab 1; page 0 is checked by its list count
		// above instead.
		String[] shown = {null, "Packing list", "Lisbon", "Done: a table is booked"};
		for (int i = 1; i < 4; i++) {
			tabs.getChildAt(i).performClick();
			assertEquals(i, pager.getCurrentItem());
			// The lambda needs an effectively final copy of the loop index.
			int position = i;
			waitUntil(() -> showsText(tripPage(trip, position), shown[position]));
		}

		// Turning the phone recreates the screen from its saved state, on the same tab.
		ItineraryDetailActivity turned = controller.recreate().get();
		assertEquals("Itinerary,Documents,Guides,Messages", tabTitles(turned));
		// The loop ended on tab 3, so the recreated screen must open on page 3.
		assertEquals(3, ((ViewPager) turned.findViewById(R.id.pager)).getCurrentItem());
		waitUntil(() -> showsText(tripPage(turned, 3), shown[3]));
	}
}
