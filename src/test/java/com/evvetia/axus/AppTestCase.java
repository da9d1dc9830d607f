package com.evvetia.axus;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.activities.ItineraryListActivity;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.User;
import com.evvetia.axus.services.ItinerariesService;
import com.evvetia.brownell.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/**
 * Runs each test against a fresh stand-in server on the address that R.string.api_url names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	public static final String EMAIL = "alex.morgan@example.com";
	/**
	 * The code the tests sign in with; serverTrip fetches trips with it too.
	 */
	public static final String CODE = "HLT-4821";

	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		// The port must match R.string.api_url. A fresh server per test keeps one test's edits and
		// bookings out of the next.
		server = new ApiServer(new File("stubs/data/sample.json"), new File("stubs/data/files")).start(8765);
	}

	/**
	 * Application keeps the first instance made in the JVM, so without this every later test would
	 * read the first test's preferences (signed in or not) through Application.getInstance().
	 */
	@Before
	public void useThisTestsApplication() throws ReflectiveOperationException {
		Field instance = Application.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		// Runs after a failing test too, so the next test can bind the port.
		server.stop();
	}

	/** Restarts the stand-in server on the sample data as edited, e.g. to change what the server holds. */
	protected void restartServer(UnaryOperator<String> edit) throws IOException {
		// Stopped first, so the new server can bind the same port.
		server.stop();
		File data = File.createTempFile("sample", ".json");
		data.deleteOnExit();
		String sample = new String(Files.readAllBytes(new File("stubs/data/sample.json").toPath()), StandardCharsets.UTF_8);
		// The edit is applied to the text of the sample, so an edit that breaks the JSON breaks
		// the server's data.
		Files.write(data.toPath(), edit.apply(sample).getBytes(StandardCharsets.UTF_8));
		server = new ApiServer(data, new File("stubs/data/files")).start(8765);
	}

	/** What a user's pull on the list does: calls the layout's refresh listener (a drag's animation never ends here). */
	protected static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
		// Reads a private field by name, so this fails with NoSuchFieldException if the library
		// renames it.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
	}

	/** Runs the main looper (Volley, Rx and EventBus deliver there) until the condition holds. */
	public static void waitUntil(BooleanSupplier condition) {
		// Gives up after 20,000 ms, that is 20 s.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			// Runs the tasks posted so far. The sleep below gives background threads time to post
			// more.
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Starts the launcher signed out, fills the login form and submits it. */
	protected static ItineraryListActivity submitSignIn(String email, String code) {
		ItineraryListActivity activity = Robolectric.buildActivity(ItineraryListActivity.class).setup().get();
		// The login form may only appear once the launcher has settled, so it is waited for.
		waitUntil(() -> activity.findViewById(R.id.submit) != null);
		((EditText) activity.findViewById(R.id.user_id)).setText(email);
		((EditText) activity.findViewById(R.id.authentication_code)).setText(code);
		activity.findViewById(R.id.submit).performClick();
		return activity;
	}

	/** Starts the launcher as a signed-in traveller. */
	protected ItineraryListActivity startSignedIn() {
		// Marked before the activity is built, so the launcher starts already signed in.
		User.markAuthenticated(CODE);
		return Robolectric.buildActivity(ItineraryListActivity.class).setup().get();
	}

	/** Signs in, taps the named trip in the list and returns the intent the list starts with it. */
	protected Intent tripIntent(String name) {
		ItineraryListActivity list = startSignedIn();
		waitUntil(() -> list.findViewById(R.id.list) != null);
		ListView listView = list.findViewById(R.id.list);
		// Header rows come first, so at least one row past them means a trip is listed.
		waitUntil(() -> listView.getCount() > listView.getHeaderViewsCount());
		for (int i = 0; i < listView.getCount(); i++) {
			Object item = listView.getItemAtPosition(i);
			// If no trip has that name, nothing is started, and start then fails on the null
			// intent.
			if (item instanceof Itinerary && ((Itinerary) item).name.equals(name))
				listView.performItemClick(null, i, i);
		}
		return shadowOf(list).getNextStartedActivity();
	}

	/** Signs in and opens the named trip from the list. */
	protected ItineraryDetailActivity openTrip(String name) {
		return start(ItineraryDetailActivity.class, tripIntent(name));
	}

	/** The view of the trip's tab page at that position (Bookings 0, Documents 1, ...). */
	protected static View tripPage(ItineraryDetailActivity trip, int position) {
		// The tag FragmentPagerAdapter gives its pages: "android:switcher:", the pager id, and the
		// position.
		return trip.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	/** Starts the activity of the intent as Android would. */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// Fails when the app started another activity than the one expected.
		if (!type.getName().equals(intent.getComponent().getClassName()))
			fail("started " + intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens a dialog from the trip's menu item, which must be shown. */
	protected static DialogFragment openDialog(ItineraryDetailActivity trip, int itemId, String tag) {
		MenuItem item = menuItem(trip, itemId);
		assertTrue(item.isVisible());
		trip.onOptionsItemSelected(item);
		// Runs the pending transaction, so the dialog can be found by its tag right away.
		trip.getFragmentManager().executePendingTransactions();
		return (DialogFragment) trip.getFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * The activity's options menu item as the app built it: AppCompat builds the menu in a posted
	 * frame callback and keeps it in its options panel (the shadow never sees it, as the app's
	 * onCreateOptionsMenu does not call super).
	 */
	protected static MenuItem menuItem(Activity activity, int id) {
		// Idles 500 ms, so the posted frame callback that builds the menu has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		try {
			Object delegate = ((AppCompatActivity) activity).getDelegate();
			// A private AppCompat method, found by name, so a library change makes this throw
			// AssertionError.
			Method panel = delegate.getClass().getDeclaredMethod("getPanelState", int.class, boolean.class);
			panel.setAccessible(true);
			Object state = panel.invoke(delegate, Window.FEATURE_OPTIONS_PANEL, false);
			Field menu = state.getClass().getDeclaredField("menu");
			menu.setAccessible(true);
			return ((Menu) menu.get(state)).findItem(id);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The activity's added fragment of that type (a trip tab's page, a screen's content), or null. */
	protected static <T extends android.app.Fragment> T page(Activity activity, Class<T> type) {
		for (android.app.Fragment fragment : activity.getFragmentManager().getFragments())
			if (type.isInstance(fragment))
				return type.cast(fragment);
		return null;
	}

	/** The trip as the server now holds it, fetched with the app's own service. */
	protected static Itinerary serverTrip(int key) {
		AtomicReference<ArrayList<Itinerary>> trips = new AtomicReference<>();
		new ItinerariesService(RuntimeEnvironment.getApplication().getString(R.string.api_url))
				.getItineraries(CODE, true).subscribe(trips::set);
		// The subscription delivers on the main looper, which waitUntil runs.
		waitUntil(() -> trips.get() != null);
		for (Itinerary trip : trips.get())
			if (trip.key == key)
				return trip;
		throw new AssertionError("no trip " + key);
	}

	protected static boolean showsText(Activity activity, String text) {
		return showsText(activity.getWindow().getDecorView(), text);
	}

	/** Whether a shown TextView in the tree holds the text. */
	protected static boolean showsText(View view, String text) {
		// A hidden view hides its whole subtree. Parents are checked on the way down.
		if (view.getVisibility() != View.VISIBLE)
			return false;
		// A substring match, so part of a longer text also counts.
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
			return true;
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				if (showsText(group.getChildAt(i), text))
					return true;
		}
		return false;
	}
}
