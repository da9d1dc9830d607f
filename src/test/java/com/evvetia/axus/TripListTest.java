package com.evvetia.axus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.activities.ItineraryListActivity;
import com.evvetia.axus.activities.PastItineraryListActivity;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.User;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.brownell.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TripListTest extends AppTestCase {

	/** Waits until the trip list holds the traveller's trips. */
	private ListView tripList(ItineraryListActivity activity) {
		waitUntil(() -> showsText(activity, "Lisbon & Madeira Discovery"));
		return activity.findViewById(R.id.list);
	}

	private static String tripAt(ListView list, int row) {
		// List positions count the header rows first, so row 0 is the first trip.
		return ((Itinerary) list.getItemAtPosition(list.getHeaderViewsCount() + row)).name;
	}

	/** J1: the launcher, signed in, loads the organization (its logo and past-trips headers) and then the trips. */
	@Test
	public void signedInStartShowsTrips() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// This is the activity the manifest names as launcher, so the test follows any change of
		// launcher.
		ActivityInfo launcher = context.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
		// Set before the start, so the launcher skips the sign-in form.
		User.markAuthenticated(CODE);
		ListView list = tripList(start(ItineraryListActivity.class, intent.setClassName(context, launcher.name)));
		// Two headers: the logo and the past-trips row.
		assertEquals(2, list.getHeaderViewsCount());
		assertEquals(2, list.getCount() - list.getHeaderViewsCount());
	}

	/** J3: a pull fetches the trips from the server again (not the cached answer); a tap opens that trip. */
	@Test
	public void pullReloadsTripsAndTapOpensTrip() throws Exception {
		ItineraryListActivity activity = startSignedIn();
		ListView list = tripList(activity);
		// Changed after the first load, so the new name can only come from a new request.
		restartServer(data -> data.replace("New Year in Porto", "New Year in Porto and Douro"));
		pullToRefresh(activity.findViewById(R.id.swipe_refresh_container));
		waitUntil(() -> tripAt(list, 1).equals("New Year in Porto and Douro"));

		// Row 1 is the second trip, New Year in Porto, key 1002.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItineraryDetailActivity.class.getName(), intent.getComponent().getClassName());
		CommonDataHolder holder = (CommonDataHolder) intent.getSerializableExtra("data_holder");
		assertEquals(1002, holder.itinerary.key);
		assertEquals(CODE, holder.authCode);
	}

	/** J4: the past-trips header opens the past trips; a tap opens the trip's web page with images; a failed pull stops the spinner. */
	@Test
	public void pastTripsOpenTripPage() throws Exception {
		ItineraryListActivity activity = startSignedIn();
		// Position 1 is the past-trips header, after the logo at 0.
		tripList(activity).performItemClick(null, 1, 0);
		PastItineraryListActivity past = start(PastItineraryListActivity.class, shadowOf(activity).getNextStartedActivity());
		waitUntil(() -> showsText(past, "Rome Getaway"));

		((ListView) past.findViewById(R.id.list)).performItemClick(null, 1, 0);
		Intent intent = shadowOf(past).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1:8765/itinerary/c47d0e88-1e2b-4b6a-a3f4-7e9d5b2c0901?type=with-images", intent.getDataString());

		// The server no longer knows the code: the reload fails, the spinner stops and the list stays.
		restartServer(data -> data.replace("\"token\": \"" + CODE + "\"", "\"token\": \"HLT-0000\""));
		SwipeRefreshLayout refresh = past.findViewById(R.id.swipe_refresh_container);
		pullToRefresh(refresh);
		// Still true right after the pull, because the failed answer comes later.
		assertTrue(refresh.isRefreshing());
		waitUntil(() -> !refresh.isRefreshing());
		assertTrue(showsText(past, "Rome Getaway"));
	}

	/** Without a logo the list has no headers (no past-trips header either): the second row is the second trip. */
	@Test
	public void withoutLogoSecondRowOpensSecondTrip() throws Exception {
		// An empty logoUrl is what removes both headers.
		restartServer(data -> data.replace("\"logoUrl\": \"{base}/files/logo.png\"", "\"logoUrl\": \"\""));
		ItineraryListActivity activity = startSignedIn();
		ListView list = tripList(activity);
		assertEquals(0, list.getHeaderViewsCount());

		// With no headers, position 1 is the second trip itself.
		list.performItemClick(null, 1, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItineraryDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1002, ((CommonDataHolder) intent.getSerializableExtra("data_holder")).itinerary.key);
	}

	/** J18: the menu's sign-out forgets the code and shows the login form, and hides itself. */
	@Test
	public void signOutShowsLoginForm() {
		ItineraryListActivity activity = startSignedIn();
		tripList(activity);
		activity.onOptionsItemSelected(menuItem(activity, R.id.sign_out));
		waitUntil(() -> activity.findViewById(R.id.submit) != null);
		assertFalse(User.isAuthenticated());
		assertNull(activity.findViewById(R.id.list));
		// The menu is built again for the login form, without sign-out.
		assertFalse(menuItem(activity, R.id.sign_out).isVisible());
	}
}
