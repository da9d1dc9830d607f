package com.evvetia.axus;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.evvetia.axus.activities.ItineraryListActivity;
import com.evvetia.brownell.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignInTest extends AppTestCase {

	@Test
	public void signInShowsTrips() {
		ItineraryListActivity activity = Robolectric.buildActivity(ItineraryListActivity.class).setup().get();
		waitUntil(() -> activity.findViewById(R.id.submit) != null);
		((EditText) activity.findViewById(R.id.user_id)).setText(EMAIL);
		((EditText) activity.findViewById(R.id.authentication_code)).setText(CODE);
		activity.findViewById(R.id.submit).performClick();
		waitUntil(() -> showsText(activity, "Lisbon & Madeira Discovery"));
		ListView list = activity.findViewById(R.id.list);
		assertEquals(2, list.getCount() - list.getHeaderViewsCount());
	}
}
