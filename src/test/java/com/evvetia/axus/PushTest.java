/*
 * Tests how pushes delivered through Host.deliverPush become trip refreshes and notifications. The
 * message test first edits the server data so one trip loses its Guides tab, posts a message
 * straight to the server, then delivers a push for it. It checks that the open trip reloads, that
 * one notification is posted on an existing channel, and that its tap intent opens the trip on the
 * Messages tab. The booking test checks that a push without a trip key is dropped and that a
 * booking push points at the first tab.
 */
package com.evvetia.axus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.models.User;
import com.evvetia.axus.services.CreateMessageService;
import com.evvetia.brownell.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Host;

public class PushTest extends AppTestCase {

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The intent a tap on the notification starts (the last of its task stack). */
	private static Intent tapIntent(Notification notification) {
		// The content intent holds a task stack of intents; a tap ends on the last one.
		List<Intent> intents = List.of(shadowOf(notification.contentIntent).getSavedIntents());
		return intents.get(intents.size() - 1);
	}

	/** A message push for a trip without the Guides tab (1002 made so): its Messages tab is the third. */
	@Test
	public void messagePushRefreshesTheTripAndNotifies() throws Exception {
		restartServer(data -> {
			// Searches from that trip's name onward, so the match found is the first
			// canPresentGuides true at or after it.
			int porto = data.indexOf("\"canPresentGuides\": true", data.indexOf("New Year in Porto"));
			// replaceFirst on the tail from that match changes only that one true and leaves the
			// text before it as it was.
			return data.substring(0, porto) + data.substring(porto).replaceFirst("true", "false");
		});
		ItineraryDetailActivity trip = start(ItineraryDetailActivity.class, tripIntent("New Year in Porto"));
		assertEquals("Itinerary,Documents,Messages", TripTabsTest.tabTitles(trip));
		// This trip neither takes booking requests nor shows its advisor.
		assertFalse(menuItem(trip, R.id.add_booking).isVisible());
		assertFalse(menuItem(trip, R.id.contact_advisor).isVisible());
		((LinearLayout) trip.findViewById(R.id.tabs)).getChildAt(2).performClick();
		waitUntil(() -> showsText(tripPage(trip, 2), "Your Porto New Year trip is confirmed."));
		// A message reaches the server that the app has not loaded.
		AtomicBoolean sent = new AtomicBoolean();
		// Posting through CreateMessageService goes straight to the server, so the open tab learns
		// of the message only through the push.
		new CreateMessageService(trip.getString(R.string.api_url)).createMessage(CODE, "Your transfer leaves at nine", 1002)
				.subscribe(response -> sent.set(true));
		waitUntil(sent::get);

		Host.deliverPush(Map.of("itineraryKey", "1002", "notificationType", "message_sent", "message", "New message from Dana"));
		waitUntil(() -> showsText(tripPage(trip, 2), "Your transfer leaves at nine"));
		// One notification for the push, even though the trip also reloads.
		waitUntil(() -> shadowOf(notifications()).size() == 1);
		Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("New Message", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("New message from Dana", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// On recent Android versions a notification posted to a channel that does not exist is not
		// shown, so the channel must have been created.
		assertNotNull(notifications().getNotificationChannel(notification.getChannelId()));

		// Messages is at position 2 here only because the Guides tab was removed.
		assertEquals(2, tapIntent(notification).getIntExtra("position", -1));
		ItineraryDetailActivity opened = start(ItineraryDetailActivity.class, tapIntent(notification));
		// The position extra picks the pager page when the activity opens.
		assertEquals(2, ((ViewPager) opened.findViewById(R.id.pager)).getCurrentItem());
		waitUntil(() -> showsText(tripPage(opened, 2), "Your transfer leaves at nine"));
	}

	/** A push without a trip key is dropped; a booking push opens the trip on its bookings. */
	@Test
	public void bookingPushOpensTheBookingsTab() throws Exception {
		// No activity is started here; the pushes are handled with only the stored code.
		User.markAuthenticated(CODE);
		// Dropped: the count below reaches one only through the second push.
		Host.deliverPush(Map.of("notificationType", "booking_added", "message", "No trip"));
		Host.deliverPush(Map.of("itineraryKey", "1002", "notificationType", "booking_added", "message", "Dinner booked"));
		waitUntil(() -> shadowOf(notifications()).size() == 1);
		Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("Booking Added", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Dinner booked", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Position 0: bookings are on the trip's first tab.
		assertEquals(0, tapIntent(notification).getIntExtra("position", -1));
	}
}
