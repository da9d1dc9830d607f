package com.evvetia.axus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.evvetia.axus.activities.ItineraryListActivity;
import com.evvetia.axus.services.ErrorNotifier;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Field;
import java.net.UnknownHostException;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import rx.Subscription;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

public class ErrorNotifierTest extends AppTestCase {
	/** Runs the notifier's minute timer (Rx computation scheduler). */
	private final TestScheduler clock = new TestScheduler();

	@Before
	public void useTestClock() throws Exception {
		// The notifier's timer runs on the computation scheduler, so it now moves only when
		// elapse() advances the test clock.
		RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
		// The notifier is a singleton: a batch an earlier test left waiting would take this test's errors.
		ErrorNotifier notifier = ErrorNotifier.getInstance();
		// Private field names; they must match ErrorNotifier's or setup fails.
		Field pending = ErrorNotifier.class.getDeclaredField("pendingSubscription");
		pending.setAccessible(true);
		// Unsubscribing first stops the old timer from firing into this test.
		if (pending.get(notifier) != null)
			((Subscription) pending.get(notifier)).unsubscribe();
		pending.set(notifier, null);
		Field errors = ErrorNotifier.class.getDeclaredField("pendingErrors");
		errors.setAccessible(true);
		((Queue<?>) errors.get(notifier)).clear();
	}

	@After
	public void useRealClock() {
		// Other tests get the real computation scheduler back.
		RxJavaHooks.setOnComputationScheduler(null);
	}

	private void elapse(int seconds) {
		// Idling first runs main-thread work queued before the timer starts; idling after shows
		// what the timer posted.
		shadowOf(Looper.getMainLooper()).idle();
		clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean recorded(Class<?> type, String user) {
		// Errors are recorded under this log tag, with the user's code in the message.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseCrashlytics"))
			if (type.isInstance(item.throwable) && item.msg.contains("for user " + user))
				return true;
		return false;
	}

	/** J17: a trip list the app cannot read is recorded for the signed-in user, shown once a minute later, and not kept. */
	@Test
	public void unreadableTripsShowOneToastAfterAMinute() throws Exception {
		// A bare string among the messages makes the trip list unreadable as JSON.
		restartServer(data -> data.replace("\"messages\": [", "\"messages\": [\"unreadable\", "));
		startSignedIn();
		waitUntil(() -> recorded(JsonSyntaxException.class, CODE));
		// At 59 seconds nothing shows; the toast comes at the full minute.
		elapse(59);
		assertEquals(0, ShadowToast.shownToastCount());
		elapse(1);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Invalid response received from the server, please try again", ShadowToast.getTextOfLatestToast());

		// The unreadable answer was dropped from the cache: the next start reads the server's mended trips.
		restartServer(data -> data);
		ItineraryListActivity again = startSignedIn();
		waitUntil(() -> showsText(again, "Lisbon & Madeira Discovery"));
	}

	/** Known causes get fixed texts, hidden ones none, repeats show once, others lowercased; a toast ends the batch. */
	@Test
	public void batchesErrorsIntoOneToast() {
		ErrorNotifier notifier = ErrorNotifier.getInstance();
		notifier.reportError(new TimeoutError());
		notifier.reportError(new NoConnectionError(new UnknownHostException("Unable to resolve host \"example.com\"")));
		notifier.reportError(new Exception("Failed to fetch location"));
		notifier.reportError(new Exception("Disk Full"));
		notifier.reportError(new ServerError());
		notifier.reportError(new AuthFailureError());
		notifier.reportError(new Exception("No authentication challenges found"));
		elapse(60);
		assertEquals(1, ShadowToast.shownToastCount());
		// Seven reports give three texts, in report order, joined by ", ".
		assertEquals("Failed connect to the network, Failed to acquire location, disk full", ShadowToast.getTextOfLatestToast());

		// A batch of only hidden errors shows no toast, so the count stays 1.
		notifier.reportError(new ServerError());
		elapse(60);
		assertEquals(1, ShadowToast.shownToastCount());
		// Shown again although only its case differs from an earlier one, since the earlier batch
		// ended with its toast.
		notifier.reportError(new Exception("Disk full"));
		elapse(60);
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
