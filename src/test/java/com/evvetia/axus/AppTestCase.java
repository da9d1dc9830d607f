package com.evvetia.axus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evvetia.axus.activities.ItineraryListActivity;
import com.evvetia.axus.models.User;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/**
 * Runs each test against a fresh stand-in server on the address that R.string.api_url names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	public static final String EMAIL = "alex.morgan@example.com";
	public static final String CODE = "HLT-4821";

	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		server = new ApiServer(new File("stubs/data/sample.json"), new File("stubs/data/files")).start(8765);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper (Volley, Rx and EventBus deliver there) until the condition holds. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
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

	/** Starts the launcher as a signed-in traveller. */
	protected ItineraryListActivity startSignedIn() {
		User.markAuthenticated(CODE);
		return Robolectric.buildActivity(ItineraryListActivity.class).setup().get();
	}

	protected static boolean showsText(Activity activity, String text) {
		return showsText(activity.getWindow().getDecorView(), text);
	}

	/** Whether a shown TextView in the tree holds the text. */
	protected static boolean showsText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE)
			return false;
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
