/*
 * Turns incoming FCM data messages about bookings and messages into local notifications.
 * onMessageReceived checks the payload for a logged-in user, an itineraryKey and a known
 * notificationType. fetchAndNotify then loads the organization, which may come from cache, and
 * freshly loaded itineraries, and zips them into a CommonDataHolder. It posts itinerary events on
 * the EventBus and calls showNotification on the main thread. showNotification builds an intent
 * into ItineraryDetailActivity with a back stack, picks the tab and title from the type, and posts
 * the notification.
 */
package com.evvetia.axus.services.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.evvetia.axus.Application;
import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.events.ItinerariesEvent;
import com.evvetia.axus.events.ItineraryEvent;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

public class AxusFirebaseMessagingService extends FirebaseMessagingService {


	private static String TAG = AxusFirebaseMessagingService.class.getSimpleName();

	/**
	 * Create and show a simple notification containing the received FCM message.
	 *
	 */
	private void showNotification(String notificationType, String message, CommonDataHolder holder ) {

		// The extra carries a copy made by CommonDataHolder.from, with the itinerary assigned onto
		// it.
		CommonDataHolder clone = CommonDataHolder.from( holder );
		clone.itinerary = holder.itinerary;
		Intent intent = new Intent(this, ItineraryDetailActivity.class);
		intent.putExtra("data_holder", clone );

		String title = null;

		// The position extra selects the detail screen tab: 0 for booking notifications, the
		// Messages tab for messages.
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
				intent.putExtra("position", holder.itinerary.messagePagePosition());
				title = "New Message";

				break;
		}
		
		// An unrecognised type leaves title null, and a payload without message text leaves
		// message null; in either case nothing is shown.
		if( title == null || message == null )
			return;

		// The parent stack makes back navigation from the detail screen go to its declared parent
		// activity. FLAG_UPDATE_CURRENT makes the pending intent carry this call's extras.
		PendingIntent pendingIntent = TaskStackBuilder.create(this)
				.addNextIntentWithParentStack(intent)
				.getPendingIntent( 0, PendingIntent.FLAG_UPDATE_CURRENT );

		// The notification type string doubles as the channel id.
		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(this, notificationType)
						.setContentTitle( title )
						.setSmallIcon( R.drawable.notification_app_icon )
						.setAutoCancel( true )
						.setContentText( message )
						.setContentIntent( pendingIntent );

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Only the low 32 bits of the current millisecond time are kept. Calls made a few
		// milliseconds apart get different ids, so notifications stack instead of replacing each
		// other.
		int notificationId = (int) DateTime.now().getMillis();

		notificationManager.notify( notificationId, notificationBuilder.build() );
	}

	/**
	 * Requires a stored auth code, an itineraryKey entry, and a notificationType checked by
	 * containsAny against the three handled types.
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
		final int itineraryKey = Integer.parseInt( data.get("itineraryKey") );
		final String notificationType = data.get("notificationType");
		final String message = data.get("message");

		// Only the itineraries are loaded with forceRefresh, and with that flag their handler
		// ignores cached responses, so the new booking or message is included.
		Observable<Organization> orgObserv = new OrganizationService( getString(R.string.api_url) ).getOrganization( authCode, false );
		Observable<ArrayList<Itinerary>> itinObserv = new ItinerariesService( getString(R.string.api_url) ).getItineraries( authCode, true );

		// zip emits once both sources have produced a value; an error from either source goes to
		// onError, and no notification is shown.
		Observable<CommonDataHolder> zipObservable = Observable.zip( orgObserv, itinObserv, new Func2<Organization,ArrayList<Itinerary>,CommonDataHolder> () {
			@Override
			public CommonDataHolder call(Organization organization, ArrayList<Itinerary> itineraries) {
				CommonDataHolder dataHolder = new CommonDataHolder( authCode, organization );
				dataHolder.itineraries = itineraries;
				// If no itinerary has this key the holder's itinerary is whatever findFirstMatch
				// returns for a miss.
				dataHolder.itinerary = AppUtils.findFirstMatch( itineraries,  Itinerary.itineraryByKey(itineraryKey) ).second;

				return dataHolder;
			}
		});

		// The requests are subscribed on the app's background scheduler, and results are delivered
		// on the main thread, where the EventBus posts and the notification happen.
		zipObservable.observeOn( AndroidSchedulers.mainThread() )
				.subscribeOn( Application.getBackgroundScheduler() )
				.subscribe( new Subscriber<CommonDataHolder>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						ErrorNotifier.getInstance().reportError( e );
					}

					@Override
					public void onNext(CommonDataHolder dataHolder) {
						// Events and the notification depend on the matched itinerary having a
						// last message; otherwise nothing happens.
						if( CommonDataHolder.getLastMessageFromItinerary(dataHolder.itinerary) != null ) {
							EventBus.getDefault().post(new ItineraryEvent( dataHolder.itinerary ));
							EventBus.getDefault().post(new ItinerariesEvent( dataHolder.itineraries ));

							showNotification(notificationType, message, dataHolder);
						}
					}
				});
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		DebugLog.log(TAG, "From: " + remoteMessage.getFrom());

		Map<String, String> data = remoteMessage.getData();
		if (isValidPayload(data)) {

			fetchAndNotify( data );

		} else {
			// Payloads that fail validation are only logged.
			DebugLog.log(TAG, "Message data payload: " + data);
		}

	}

	@Override
	public void onNewToken(String token) {
		// The refreshed token is only logged here.
		super.onNewToken(token);

		DebugLog.log(TAG, "Refreshed token: " + token);
	}
}
