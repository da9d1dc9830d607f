/*
 * Follows a trip's city guide from its download through nested menus to an article, then checks
 * how the guide database is read. A guide arrives as an SQLite file through the shadowed download
 * manager, after which the guide activity shows either a menu list or a content page in its
 * content container. The helpers read whichever fragment is showing: entries lists a menu's items,
 * tap clicks one by name, and html returns what the page's WebView was given. The last two tests
 * open the same database file directly to check the row reader and the repository on an unknown
 * class.
 */
package com.evvetia.axus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvetia.axus.activities.GuideDetailListActivity;
import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.fragments.GuideContentFragment;
import com.evvetia.axus.fragments.GuideDetailListFragment;
import com.evvetia.axus.fragments.GuidesFragment;
import com.evvetia.axus.models.DBGuide;
import com.evvetia.axus.models.Downloads;
import com.evvetia.axus.services.GuideRepository;
import com.evvetia.brownell.R;
import com.google.android.gms.maps.MapFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import stubserver.Host;

@Config(shadows = Host.DownloadManagerShadow.class)
public class GuidesTest extends AppTestCase {

	/**
	 * Menus and articles replace each other in this container, so callers check the fragment's
	 * type before using it.
	 */
	private static Fragment content(GuideDetailListActivity guide) {
		return guide.getFragmentManager().findFragmentById(R.id.content);
	}

	/** The entries of the guide menu on screen (none while something else shows). */
	private static List<String> entries(GuideDetailListActivity guide) {
		// Stays empty while an article shows, so a waitUntil on a menu keeps waiting until the
		// list is back.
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
		// Adds back the header rows that entries skipped, turning the name's index into the list's
		// own position.
		int position = list.getHeaderViewsCount() + entries(guide).indexOf(entry);
		list.performItemClick(null, position, position);
	}

	/** The HTML the shown entry's WebView loaded. */
	private static String html(GuideDetailListActivity guide) {
		if (!(content(guide) instanceof GuideContentFragment))
			return "";
		WebView web = content(guide).getView().findViewById(R.id.content);
		// Empty before the WebView has been given any data, so waitUntil can poll it from the
		// moment the page appears.
		return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void guideIsDownloadedThenBrowsed() {
		ItineraryDetailActivity trip = start(ItineraryDetailActivity.class, tripIntent("Lisbon & Madeira Discovery"));
		((LinearLayout) trip.findViewById(R.id.tabs)).getChildAt(2).performClick();
		ListView guides = page(trip, GuidesFragment.class).getView().findViewById(R.id.list);
		waitUntil(() -> showsText(guides, "Lisbon"));
		// The first tap on a guide that is not on the device only queues its download and shows a
		// toast.
		guides.performItemClick(guides.getChildAt(0), 0, 0);
		assertEquals("have not been downloaded", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(trip).getNextStartedActivity());
		assertEquals(1, Host.completeDownloads());
		// A "__private__" download is copied into the app's private files under its plain name.
		assertEquals(new File(trip.getFilesDir(), "lisbon-guide.sqlite").getPath(),
				Downloads.getDownloadsFromPref().remoteUrlToPath.get("http://127.0.0.1:8765/files/lisbon-guide.sqlite"));

		guides.performItemClick(guides.getChildAt(0), 0, 0);
		// After the download finished, the second tap starts the guide activity, which the test
		// builds from the started intent.
		GuideDetailListActivity guide = start(GuideDetailListActivity.class, shadowOf(trip).getNextStartedActivity());
		waitUntil(() -> entries(guide).equals(List.of("Lisbon")));
		tap(guide, "Lisbon");
		// Each tap on an entry with children replaces the list with those children.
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
		// The first back closed the article; this one leaves the Restaurants menu for the city's
		// topics.
		guide.onBackPressed();
		waitUntil(() -> entries(guide).contains("History"));
		tap(guide, "History");
		waitUntil(() -> html(guide).contains("earthquake of 1755"));
		assertNull(content(guide).getChildFragmentManager().findFragmentById(R.id.map));

		// Back before an entry's text is read: the late answer is dropped with its page, not
		// delivered to it and recorded as an error.
		TestScheduler background = new TestScheduler();
		// Every IO-scheduler request now gets the test scheduler, so background queries run only
		// when triggerActions is called.
		RxJavaHooks.setOnIOScheduler(scheduler -> background);
		try {
			guide.onBackPressed();
			// Lets the back navigation settle before the menu is tapped.
			shadowOf(Looper.getMainLooper()).idle();
			tap(guide, "Overview");
			// Runs the menu's query, not the page's once it shows.
			waitUntil(() -> {
				boolean shown = content(guide) instanceof GuideContentFragment;
				// Triggering once the page shows would also run the page's own text query and
				// defeat the check below.
				if (!shown)
					background.triggerActions();
				return shown;
			});
			guide.onBackPressed();
			shadowOf(Looper.getMainLooper()).idle();
			// Counts error logs before the late answer is released, so only errors it causes would
			// change the count.
			long errors = recordedErrors();
			background.triggerActions();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(errors, recordedErrors());
		} finally {
			// Restores the default schedulers so later tests do not run on the stalled test
			// scheduler.
			RxJavaHooks.reset();
		}
	}

	private static long recordedErrors() {
		// An error counts as an ERROR-level log entry under the FirebaseCrashlytics tag.
		return ShadowLog.getLogsForTag("FirebaseCrashlytics").stream().filter(log -> log.type == Log.ERROR).count();
	}

	/** A row of the guide table, read from its cursor. */
	@Test
	public void guideRowIsReadFromItsCursor() {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(new File("stubs/data/files/lisbon-guide.sqlite").getAbsolutePath(),
				null, SQLiteDatabase.OPEN_READONLY);
		// LIS-HIS is a second-level entry whose parent class is LIS, as the assertions below
		// check.
		Cursor cursor = database.rawQuery("SELECT * FROM utb_Guide WHERE ClassId = ?", new String[] { "LIS-HIS" });
		cursor.moveToFirst();
		DBGuide row = new DBGuide(cursor);
		assertEquals("LIS-HIS", row.ClassId);
		assertEquals("LIS", row.RefClassId);
		assertEquals(2, row.LevelNbr);
		assertTrue(row.Content.contains("earthquake of 1755"));
		cursor.close();
		database.close();
	}

	/** An unknown class is an error, not an empty answer. */
	@Test
	public void repositoryRejectsAnUnknownClass() {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(new File("stubs/data/files/lisbon-guide.sqlite").getAbsolutePath(),
				null, SQLiteDatabase.OPEN_READONLY);
		GuideRepository repository = new GuideRepository(database);
		// toBlocking().single() rethrows on the calling thread, so no scheduler has to be driven
		// for the check.
		assertThrows(RuntimeException.class, () -> repository.getGuideOverviews("XX").toBlocking().single());
		assertThrows(RuntimeException.class, () -> repository.getGuideDetail("XX", null).toBlocking().single());
		database.close();
	}
}
