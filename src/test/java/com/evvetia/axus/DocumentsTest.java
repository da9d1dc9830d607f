/*
 * Drives the Documents tab of a trip and the download bookkeeping behind it. Downloads go through
 * a shadowed download manager and finish only when Host.completeDownloads is called, so each test
 * can check the state both before and after a download lands. The first test follows a document
 * from its first tap, which only queues the download, to its second tap, which hands a content URI
 * to a viewer. The second test calls downloadDocument directly and reads back what Downloads keeps
 * for a failed download and for a finished one.
 */
package com.evvetia.axus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.fragments.DocumentsListFragment;
import com.evvetia.axus.models.Document;
import com.evvetia.axus.models.Downloads;
import com.evvetia.brownell.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Host;

/**
 * Routes the app's downloads through Host's shadow; the tests finish queued downloads with
 * Host.completeDownloads, which returns how many it finished.
 */
@Config(shadows = Host.DownloadManagerShadow.class)
public class DocumentsTest extends AppTestCase {
	/**
	 * Base of the file URLs the server hands out; the bookkeeping test builds its document URLs
	 * from it.
	 */
	private static final String FILES = "http://127.0.0.1:8765/files/";

	/** The status glyphs: check mark once downloaded, download arrow before. */
	private static final String DOWNLOADED = "\uf058", NOT_DOWNLOADED = "\uf019";

	/** The row's status glyph as the list draws it next. */
	private static String status(ListView list, int position) {
		// Builds the row afresh through the adapter instead of reading a laid-out child, so the
		// glyph follows the adapter's state right after a download finishes.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.document_status)).getText().toString();
	}

	@Test
	public void documentIsDownloadedThenOpensInAViewer() {
		ItineraryDetailActivity trip = start(ItineraryDetailActivity.class, tripIntent("Lisbon & Madeira Discovery"));
		((LinearLayout) trip.findViewById(R.id.tabs)).getChildAt(1).performClick();
		ListView list = page(trip, DocumentsListFragment.class).getView().findViewById(R.id.list);
		waitUntil(() -> showsText(list, "Travel itinerary (PDF)"));
		// Two documents on this trip, and the first is not yet on the device.
		assertEquals(2, list.getCount());
		assertEquals(NOT_DOWNLOADED, status(list, 0));

		// The first tap only queues the download and says so in a toast; no viewer starts yet.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("has not been downloaded", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(trip).getNextStartedActivity());
		// Finishing the one queued download flips the first row's glyph, while the second row,
		// never tapped, keeps the download arrow.
		assertEquals(1, Host.completeDownloads());
		assertEquals(DOWNLOADED, status(list, 0));
		assertEquals(NOT_DOWNLOADED, status(list, 1));

		// Once the file is on the device, a tap opens a view intent on the app's own content
		// authority with read permission granted, so an outside viewer can read the private file.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent view = shadowOf(trip).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(trip.getString(R.string.app_authority), view.getData().getAuthority());
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The provider resolves the URI to the downloaded file.
		try (Cursor file = trip.getContentResolver().query(view.getData(), null, null, null, null)) {
			assertTrue(file.moveToFirst());
			assertEquals("itinerary.pdf", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			// Compares against the size of the file the server served, so the provider resolved to
			// the whole downloaded file.
			assertEquals(new File("stubs/data/files/itinerary.pdf").length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
		}
	}

	/** Downloads bookkeeping: a failed download stays pending; a done one is kept by URL until its file goes. */
	@Test
	public void onlyAFileOnTheDeviceCountsAsDownloaded() {
		ItineraryDetailActivity trip = start(ItineraryDetailActivity.class, tripIntent("Lisbon & Madeira Discovery"));
		Document missing = new Document();
		missing.url = FILES + "missing.pdf";
		trip.downloadDocument(missing, false);
		assertEquals(1, Host.completeDownloads());
		Downloads downloads = Downloads.getDownloadsFromPref();
		// The failed download keeps its pending entry, and isUrlDownloaded stays false for its
		// URL.
		assertTrue(downloads.pendingDownloadsToUrls.containsValue(missing.url));
		assertFalse(downloads.isUrlDownloaded(missing.url));

		Document packingList = new Document();
		packingList.url = FILES + "packing-list.txt";
		trip.downloadDocument(packingList, false);
		assertEquals(1, Host.completeDownloads());
		downloads = Downloads.getDownloadsFromPref();
		assertFalse(downloads.pendingDownloadsToUrls.containsValue(packingList.url));
		// A finished download leaves the pending map and records its MIME type and local path
		// under the remote URL.
		assertEquals("text/plain", downloads.remoteUrlToMime.get(packingList.url));
		assertTrue(downloads.isUrlDownloaded(packingList.url));
		// Deleting the file alone turns isUrlDownloaded false, so the check looks at the file on
		// disk and not only at the recorded path.
		assertTrue(new File(downloads.remoteUrlToPath.get(packingList.url)).delete());
		assertFalse(downloads.isUrlDownloaded(packingList.url));
	}
}
