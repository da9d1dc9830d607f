package com.evvetia.axus.services.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.evvetia.axus.Application;
import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.events.ItinerariesUpdatedEvent;
import com.evvetia.axus.events.ItineraryUpdatedEvent;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.Organization;
import com.evvetia.axus.models.User;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.services.ErrorNotifier;
import com.evvetia.axus.services.ItinerariesService;
import com.evvetia.axus.services.OrganizationService;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.axus.utils.DebugLog;
import com.evvetia.brownell.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import e.a.a.c_2;

import j.e_2;
import j.i.q;

import java.util.ArrayList;
import java.util.Map;

import org.joda.time.DateTime;

public class AxusFirebaseMessagingService extends FirebaseMessagingService {


	private static String TAG = AxusFirebaseMessagingService.class.getSimpleName();

	/**
	 * Create and show a simple notification containing the received FCM message.
	 *
	 */
	private void showNotification(String notificationType, String message, CommonDataHolder holder ) {

		// The itinerary is set on the copy explicitly because it is assigned separately after the
		// copy is made.
		CommonDataHolder clone = CommonDataHolder.from( holder );
		clone.itinerary = holder.itinerary;
		Intent intent = new Intent(this, ItineraryDetailActivity.class);
		intent.putExtra("data_holder", clone );

		String title = null;

		// The position extra selects the detail screen tab: 0 for booking notifications, 3 for
		// messages.
		switch( notificationType ) {
			case "booking_added":
				intent.putExtra("position", 0);
				title = "Booking Added";
				break;

			case "booking_updated":
				intent.putExtra("position", 0);
				title = "Booking Updated";
				break;

			case "message_sent":
				intent.putExtra("position", 3);
				title = "New Message";

				break;
		}
		
		// Unknown notification types and payloads without a message show nothing.
		if( title == null || message == null )
			return;

		// FLAG_UPDATE_CURRENT with request code 0 means every notification shares one
		// PendingIntent, so tapping an older notification opens the latest holder.
		PendingIntent pendingIntent = TaskStackBuilder.create(this)
				.addNextIntentWithParentStack(intent)
				.getPendingIntent( 0, PendingIntent.FLAG_UPDATE_CURRENT );

		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(this, notificationType)
						.b( title )
						.e( R.drawable.notification_app_icon )
						.a( true )
						.a( (CharSequence) message )
						.a( pendingIntent );

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Millisecond time cast to int gives a differing id per call, so notifications stack
		// instead of replacing each other.
		int notificationId = (int) DateTime.now().getMillis();

		notificationManager.notify( notificationId, notificationBuilder.a() );
	}

	/**
	 * Notifications are ignored when no user is signed in or the type is not one that
	 * showNotification handles.
	 */
	private boolean isValidPayload( Map<String, String> data ) {
		return User.getAuthCode() != null &&
				data.containsKey("itineraryKey") &&
				AppUtils.containsAny( data.get("notificationType"),
							 "booking_updated",
							 "message_sent",
							 "booking_added");
	}

	private void fetchAndNotify(Map<String, String> data) {
		final String authCode = User.getAuthCode();
		// Throws NumberFormatException if itineraryKey is not an integer; this runs before any
		// observable is built.
		final int itineraryKey = Integer.parseInt( data.get("itineraryKey") );
		final String notificationType = data.get("notificationType");
		final String message = data.get("message");

		j.a_2<Organization> orgObserv = new OrganizationService( getString(R.string.api_url) ).getOrganization( authCode, false );
		// Itineraries are force-refreshed so the new booking or message is present; the
		// organization may come from cache.
		j.a_2<ArrayList<Itinerary>> itinObserv = new ItinerariesService( getString(R.string.api_url) ).getItineraries( authCode, true );

		// Emits only once both requests have produced a value; an error from either goes to the
		// error callback.
		j.a_2<CommonDataHolder> zipObservable = j.a_2.a( orgObserv, itinObserv, new q<Organization,ArrayList<Itinerary>,CommonDataHolder> () {
			@Override
			public CommonDataHolder a(Organization organization, ArrayList<Itinerary> itineraries) {
				CommonDataHolder dataHolder = new CommonDataHolder( authCode, organization );
				dataHolder.itineraries = itineraries;
				// If no itinerary has this key the holder's itinerary is whatever findFirst
				// returns for a miss.
				dataHolder.itinerary = (Itinerary) AppUtils.findFirst( itineraries,  Itinerary.itineraryByKey(itineraryKey) ).second;

				return dataHolder;
			}
		});

		zipObservable.a( j.g.a.a_2.a() )
				.b( Application.getComponent() )
				.a( new e_2<CommonDataHolder>() {
					@Override
					public void c() {

					}

					@Override
					public void a(Throwable e) {
						ErrorNotifier.getInstance().reportError( e );
					}

					@Override
					public void a(CommonDataHolder dataHolder) {
						// Events and the notification fire only when the itinerary has a last
						// message.
						if( CommonDataHolder.getLastMessageFromItinerary(dataHolder.itinerary) != null ) {
							c_2.b().b(new ItineraryUpdatedEvent( dataHolder.itinerary ));
							c_2.b().b(new ItinerariesUpdatedEvent( dataHolder.itineraries ));

							showNotification(notificationType, message, dataHolder);
						}
					}
				});
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		DebugLog.log(TAG, "From: " + remoteMessage.g());

		Map<String, String> data = remoteMessage.f();
		if (isValidPayload(data)) {

			fetchAndNotify( data );

		} else {
			DebugLog.log(TAG, "Message data payload: " + data);
		}

	}

	@Override
	public void b(String token) {
		super.b(token);

		DebugLog.log(TAG, "Refreshed token: " + token);
	}
}
