/*
 * Covers signing in through the launcher's form and the failures of a wrong code or a stored code
 * the server no longer knows. submitSignIn fills and submits the form and returns the list
 * activity; each test then waits for the trips or for the failure toast.
 */
package com.evvetia.axus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.evvetia.axus.activities.ItineraryListActivity;
import com.evvetia.axus.models.User;
import com.evvetia.brownell.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestCase {

	@Test
	public void signInShowsTrips() {
		ItineraryListActivity activity = submitSignIn(EMAIL, CODE);
		waitUntil(() -> showsText(activity, "Lisbon & Madeira Discovery"));
		ListView list = activity.findViewById(R.id.list);
		// Header rows are left out, leaving the traveller's two trips.
		assertEquals(2, list.getCount() - list.getHeaderViewsCount());
	}

	/** A '+' in the e-mail address reaches the server as typed. */
	@Test
	public void signInWithPlusInEmail() throws Exception {
		// The server data is rewritten to the plus address, so sign-in succeeds only if the '+' is
		// neither turned into a space nor dropped on the way.
		restartServer(data -> data.replace(EMAIL, "alex.morgan+trips@example.com"));
		ItineraryListActivity activity = submitSignIn("alex.morgan+trips@example.com", CODE);
		waitUntil(() -> showsText(activity, "Lisbon & Madeira Discovery"));
	}

	@Test
	public void wrongCodeShowsFailureAndEnablesForm() {
		ItineraryListActivity activity = submitSignIn(EMAIL, "HLT-0000");
		View submit = activity.findViewById(R.id.submit);
		// The button is disabled while the request is out and enabled again once it fails.
		assertFalse(submit.isEnabled());
		waitUntil(() -> ShadowToast.showedToast("Authentication failure"));
		assertTrue(submit.isEnabled());
		assertTrue(activity.findViewById(R.id.authentication_code).isEnabled());
		assertFalse(User.isAuthenticated());
		// No trip list is ever shown.
		assertNull(activity.findViewById(R.id.list));
	}

	/** A kept code the server no longer knows: the launcher's organization load fails as an authentication failure. */
	@Test
	public void unknownKeptCodeShowsAuthFailure() {
		// Stores the unknown code as signed in before the launcher starts, so it loads the
		// organization without showing the form.
		User.markAuthenticated("HLT-0000");
		ItineraryListActivity activity = Robolectric.buildActivity(ItineraryListActivity.class).setup().get();
		waitUntil(() -> ShadowToast.showedToast("Authentication failure"));
		assertNull(activity.findViewById(R.id.list));
	}
}
