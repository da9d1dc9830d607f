package com.evvetia.axus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvetia.axus.activities.GuideDetailListActivity;
import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.fragments.GuideContentFragment;
import com.evvetia.axus.fragments.GuideDetailListFragment;
import com.evvetia.axus.fragments.GuidesFragment;
import com.evvetia.axus.models.Downloads;
import com.evvetia.axus.models.GuideDetailOther;
import com.evvetia.axus.models.GuideDetailPOI;
import com.evvetia.axus.models.GuideOverview;
import com.evvetia.axus.services.GuideRepository;
import com.evvetia.brownell.R;
import com.google.android.gms.maps.MapFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Host;

@Config(shadows = Host.DownloadManagerShadow.class)
public class GuidesTest extends AppTestCase {

	private static Fragment content(GuideDetailListActivity guide) {
		return guide.getFragmentManager().findFragmentById(R.id.content);
	}

	/** The entries of the guide menu on screen (none while something else shows). */
	private static List<String> entries(GuideDetailListActivity guide) {
		List<String> names = new ArrayList<>();
		if (content(guide) instanceof GuideDetailListFragment) {
			ListView list = content(guide).getView().findViewById(R.id.list);
			for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++)
				names.add(list.getItemAtPosition(i).toString());
		}
		return names;
	}

	private static void tap(GuideDetailListActivity guide, String entry) {
		ListView list = content(guide).getView().findViewById(R.id.list);
		int position = list.getHeaderViewsCount() + entries(guide).indexOf(entry);
		list.performItemClick(null, position, position);
	}

	/** The HTML the shown entry's WebView loaded. */
	private static String html(GuideDetailListActivity guide) {
		if (!(content(guide) instanceof GuideContentFragment))
			return "";
		WebView web = content(guide).getView().findViewById(R.id.content);
		return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void guideIsDownloadedThenBrowsed() {
		ItineraryDetailActivity trip = start(ItineraryDetailActivity.class, tripIntent("Lisbon & Madeira Discovery"));
		((LinearLayout) trip.findViewById(R.id.tabs)).getChildAt(2).performClick();
		ListView guides = page(trip, GuidesFragment.class).getView().findViewById(R.id.list);
		waitUntil(() -> showsText(guides, "Lisbon"));
		guides.performItemClick(guides.getChildAt(0), 0, 0);
		assertEquals("have not been downloaded", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(trip).getNextStartedActivity());
		assertEquals(1, Host.completeDownloads());
		// A "__private__" download is copied into the app's private files under its plain name.
		assertEquals(new File(trip.getFilesDir(), "lisbon-guide.sqlite").getPath(),
				Downloads.getDownloadsFromPref().remoteUrlToPath.get("http://127.0.0.1:8765/files/lisbon-guide.sqlite"));

		guides.performItemClick(guides.getChildAt(0), 0, 0);
		GuideDetailListActivity guide = start(GuideDetailListActivity.class, shadowOf(trip).getNextStartedActivity());
		waitUntil(() -> entries(guide).equals(List.of("Lisbon")));
		tap(guide, "Lisbon");
		waitUntil(() -> entries(guide).equals(List.of("Overview", "History", "Neighbourhoods", "Restaurants", "Sights")));
		tap(guide, "Restaurants");
		waitUntil(() -> entries(guide).equals(List.of("Taberna do Largo", "Mesa Alta")));
		tap(guide, "Taberna do Largo");
		waitUntil(() -> html(guide).contains("Rua das Flores 12"));
		assertEquals("Taberna do Largo", guide.getTitle().toString());
		// A place with an address gets a map, which without Play services never calls back.
		waitUntil(() -> content(guide).getChildFragmentManager().findFragmentById(R.id.map) instanceof MapFragment);

		// Back goes up one menu at a time; an entry without children opens as an article, without a map.
		guide.onBackPressed();
		guide.onBackPressed();
		waitUntil(() -> entries(guide).contains("History"));
		tap(guide, "History");
		waitUntil(() -> html(guide).contains("earthquake of 1755"));
		assertNull(content(guide).getChildFragmentManager().findFragmentById(R.id.map));
	}

	private static String overviews(GuideRepository repository, String classId) {
		StringBuilder text = new StringBuilder();
		for (GuideOverview entry : repository.getGuideOverviews(classId).toBlocking().single())
			text.append(entry.id).append(' ').append(entry.name).append(' ').append(entry.type).append(' ').append(entry.poiid).append(';');
		return text.toString();
	}

	@Test
	public void repositoryReadsTheSampleGuide() {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(new File("stubs/data/files/lisbon-guide.sqlite").getAbsolutePath(),
				null, SQLiteDatabase.OPEN_READONLY);
		GuideRepository repository = new GuideRepository(database);
		assertEquals("LIS Lisbon GEO ;", overviews(repository, null));
		// A place list shows once, though it has a row per place.
		assertEquals("LIS-OVW Overview GEO ;LIS-HIS History GEO ;LIS-NBH Neighbourhoods GEO ;LIS-DIN Restaurants POI ;LIS-SIG Sights POI ;",
				overviews(repository, "LIS"));
		assertEquals("LIS-SIG Belem Tower POI 5101;LIS-SIG Castle of Sao Jorge POI 5102;", overviews(repository, "LIS-SIG"));
		assertEquals("", overviews(repository, "LIS-NBH-ALF"));

		GuideDetailPOI place = (GuideDetailPOI) repository.getGuideDetail("LIS-SIG", "5102").toBlocking().single();
		assertEquals("Castle of Sao Jorge", place.name);
		assertEquals("Rua de Santa Cruz do Castelo", place.Address1);
		assertEquals("+351 21 000 0004", place.Phone);
		assertTrue(place.hasAddress());
		GuideDetailOther article = (GuideDetailOther) repository.getGuideDetail("LIS-NBH-BEL", null).toBlocking().single();
		assertEquals("Belem", article.name);
		assertTrue(article.content.contains("custard tarts"));

		// An unknown class is an error, not an empty answer.
		assertThrows(RuntimeException.class, () -> overviews(repository, "XX"));
		assertThrows(RuntimeException.class, () -> repository.getGuideDetail("XX", null).toBlocking().single());
		database.close();
	}
}
