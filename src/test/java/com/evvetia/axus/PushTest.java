package com.evvetia.axus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.fragments.MessageListFragment;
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
		List<Intent> intents = List.of(shadowOf(notification.contentIntent).getSavedIntents());
		return intents.get(intents.size() - 1);
	}

	@Test
	public void messagePushRefreshesTheTripAndNotifies() throws Exception {
		ItineraryDetailActivity trip = start(ItineraryDetailActivity.class, tripIntent("Lisbon & Madeira Discovery"));
		((LinearLayout) trip.findViewById(R.id.tabs)).getChildAt(3).performClick();
		waitUntil(() -> showsText(page(trip, MessageListFragment.class).getView(), "Done: a table is booked"));
		// A message reaches the server that the app has not loaded.
		AtomicBoolean sent = new AtomicBoolean();
		new CreateMessageService(trip.getString(R.string.api_url)).createMessage(CODE, "Your transfer leaves at nine", 1001)
				.subscribe(response -> sent.set(true));
		waitUntil(sent::get);

		Host.deliverPush(Map.of("itineraryKey", "1001", "notificationType", "message_sent", "message", "New message from Dana"));
		waitUntil(() -> showsText(page(trip, MessageListFragment.class).getView(), "Your transfer leaves at nine"));
		waitUntil(() -> shadowOf(notifications()).size() == 1);
		Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("New Message", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("New message from Dana", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertNotNull(notifications().getNotificationChannel(notification.getChannelId()));

		ItineraryDetailActivity opened = start(ItineraryDetailActivity.class, tapIntent(notification));
		assertEquals(3, ((ViewPager) opened.findViewById(R.id.pager)).getCurrentItem());
		waitUntil(() -> showsText(page(opened, MessageListFragment.class).getView(), "Your transfer leaves at nine"));
	}

	/** A push without a trip key is dropped; a booking push opens the trip on its bookings. */
	@Test
	public void bookingPushOpensTheBookingsTab() throws Exception {
		User.markAuthenticated(CODE);
		Host.deliverPush(Map.of("notificationType", "booking_added", "message", "No trip"));
		Host.deliverPush(Map.of("itineraryKey", "1002", "notificationType", "booking_added", "message", "Dinner booked"));
		waitUntil(() -> shadowOf(notifications()).size() == 1);
		Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("Booking Added", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Dinner booked", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(0, tapIntent(notification).getIntExtra("position", -1));
	}
}
