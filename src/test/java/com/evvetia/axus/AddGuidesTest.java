/*
 * Opens a trip's guides tab, which starts out empty, and launches the guide picker for a result.
 * It checks that a guide ticked under one search is still saved after later searches hide it. It
 * then hands the picker's result back to the trip and expects that guide to be listed.
 */
package com.evvetia.axus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import com.evvetia.axus.activities.AddGuidesActivity;
import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.fragments.GuidesFragment;
import com.evvetia.axus.models.Guide;
import com.evvetia.brownell.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class AddGuidesTest extends AppTestCase {

	/** The only row the geocode list shows, once it shows just that one. */
	private static CheckBox onlyRow(ListView list, String text) {
		// Waits on both the row count and the row's label, because a single row left over from the
		// previous search would pass a count check on its own.
		waitUntil(() -> list.getChildCount() == 1
				&& ((CheckBox) list.getChildAt(0).findViewById(R.id.geocode_check)).getText().toString().equals(text));
		return list.getChildAt(0).findViewById(R.id.geocode_check);
	}

	@Test
	public void tickedGuideIsAddedToTheTrip() {
		ItineraryDetailActivity trip = start(ItineraryDetailActivity.class, tripIntent("New Year in Porto"));
		((LinearLayout) trip.findViewById(R.id.tabs)).getChildAt(2).performClick();
		View guides = page(trip, GuidesFragment.class).getView();
		ListView guideList = guides.findViewById(R.id.list);
		assertEquals(0, guideList.getCount());
		guides.findViewById(R.id.add_guides).performClick();
		// The picker is started for a result, and its intent is replayed through start so the test
		// can drive the picker directly.
		ShadowActivity.IntentForResult request = shadowOf(trip).getNextStartedActivityForResult();
		AddGuidesActivity add = start(AddGuidesActivity.class, request.intent);

		ListView list = add.findViewById(R.id.list);
		waitUntil(() -> list.getCount() == 2);
		SearchView search = add.findViewById(R.id.guide_search);
		search.setQuery("porto", false);
		onlyRow(list, "Porto, Portugal").performClick();
		// Another search shows Lisbon, unticked, in the recycled row; Porto stays ticked though hidden.
		search.setQuery("lisbon", false);
		assertFalse(onlyRow(list, "Lisbon, Portugal").isChecked());
		// A search with no match leaves no rows in the adapter.
		search.setQuery("zzz", false);
		waitUntil(() -> list.getAdapter().getCount() == 0);
		add.onOptionsItemSelected(menuItem(add, R.id.save_selected_guides));
		waitUntil(add::isFinishing);
		// The picker finishes with RESULT_FIRST_USER, not RESULT_OK.
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(add).getResultCode());

		// Hands the picker's result code and data to the trip, as Android would when the picker
		// returns.
		shadowOf(trip).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		waitUntil(() -> guideList.getCount() == 1);
		assertEquals("Porto", ((Guide) guideList.getItemAtPosition(0)).name);
	}
}
