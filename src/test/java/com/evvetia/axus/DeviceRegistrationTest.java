package com.evvetia.axus;

import com.evvetia.axus.activities.ItineraryListActivity;
import com.evvetia.axus.models.User;
import com.evvetia.brownell.R;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import rx.Subscription;

import stubserver.ApiServer;

public class DeviceRegistrationTest extends AppTestCase {

	/** J16: signing in registers the device's token with the server, keeps it as the GCM id, and completes. */
	@Test
	public void signInRegistersDevice() throws Exception {
		ItineraryListActivity activity = submitSignIn(EMAIL, CODE);
		// The same sender id and "FCM" scope the app uses, so this is the token it registers.
		String token = FirebaseInstanceId.getInstance().getToken(activity.getString(R.string.gcm_sender_id), "FCM");
		// One wait for both, since the preference and the server can update in either order.
		waitUntil(() -> token.equals(Application.getInstance().getPreference(User.GCM_REGISTRATION_ID_KEY))
				&& serverDeviceTokens().contains(new JsonPrimitive(token)));
		// The registration completes, which releases the launcher's subscription.
		waitUntil(() -> ((Subscription) ReflectionHelpers.getField(activity, "registrationRequest")).isUnsubscribed());
	}

	/** The device tokens the stand-in server holds for the traveller: it has no accessor for them. */
	private JsonArray serverDeviceTokens() {
		try {
			// The private field name must match the server's; the first traveller is the signed-in
			// one.
			Field data = ApiServer.class.getDeclaredField("data");
			data.setAccessible(true);
			JsonObject traveller = ((JsonObject) data.get(server)).getAsJsonArray("travellers").get(0).getAsJsonObject();
			return traveller.getAsJsonArray("deviceTokens");
		} catch (ReflectiveOperationException e) {
			// A reflection failure fails the test instead of escaping as a checked exception.
			throw new AssertionError(e);
		}
	}
}
