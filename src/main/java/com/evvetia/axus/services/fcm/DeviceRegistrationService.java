/*
 * Registers the device's FCM token with the backend for a traveler. registerDevice first obtains
 * the token from FirebaseInstanceId for the sender id, then flatMaps it through
 * TokenRegistrationMapper. Its DeviceRegistrationSubscriber posts an &-joined key=value body with
 * the token, platform and app id to the register URL. RegisteredDeviceResponseHandler parses the
 * reply as FCMRegisteredResponse and emits it unchanged. Nothing runs until the returned
 * observable is subscribed, and the token lookup happens on the subscribing thread.
 */
package com.evvetia.axus.services.fcm;

import android.util.Log;

import com.android.volley.Request;
import com.evvetia.axus.exceptions.MessageException;
import com.evvetia.axus.models.FCMRegisteredResponse;
import com.evvetia.axus.services.BaseService;
import com.evvetia.axus.services.ErrorNotifier;
import com.evvetia.axus.services.itineraries.JsonResultCallback;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.axus.utils.http.HttpRequest;
import com.google.firebase.iid.FirebaseInstanceId;

import com.google.firebase.messaging.FirebaseMessaging;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class DeviceRegistrationService extends BaseService
{
	private final String baseUrl;
	private final String senderId;
	final String appId;

	private final FirebaseInstanceId instanceId;
	
	static final String TAG = "a";

	public DeviceRegistrationService(FirebaseInstanceId instanceId, String senderId, String baseUrl, String appId)
	{
		this.baseUrl = baseUrl;
		this.senderId = senderId;
		this.instanceId = instanceId;
		this.appId = appId;
	}

	final String buildRegisterUrl(String accessToken) {
		return baseUrl + "/register_device_for_traveler?token=" + accessToken;
	}

	/**
	 * Registers this device to the notification server, for the specified access token.
	 * @param accessToken Access token, used to identify user.
	 * @return Observable for the registration response.
	 */
	public Observable<FCMRegisteredResponse> registerDevice( String accessToken )
	{
		return Observable.create( new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> observer) {
				try {
					// getToken can block on network I/O, so this observable should be subscribed
					// off the main thread.
					String token = instanceId.getToken( senderId, FirebaseMessaging.INSTANCE_ID_SCOPE );
					observer.onNext( token );
					observer.onCompleted();
				} catch (IOException e) {
					ErrorNotifier.getInstance().reportError( e );
					// The IOException itself is reported, while the subscriber receives a
					// MessageException with a readable text instead.
					observer.onError( new MessageException("Unable to reach google") );
				}
			}
		} ).flatMap( new TokenRegistrationMapper( this, accessToken ) );
	}
	
	/**
	 * Carries the service and access token so that an emitted device token can become a
	 * registration request.
	 */
	class TokenRegistrationMapper implements Func1<String, Observable<? extends FCMRegisteredResponse>> {

		final DeviceRegistrationService service;
		final String accessToken;
				
		TokenRegistrationMapper( DeviceRegistrationService service, String accessToken ) {
			this.service = service;
			this.accessToken = accessToken;
		}
		
		@Override
		public Observable<? extends FCMRegisteredResponse> call(String deviceToken) {

			// Observable.create defers the POST until flatMap subscribes to the returned
			// observable.
			return Observable.create( new DeviceRegistrationSubscriber( this, deviceToken ) );
		}
		
		class DeviceRegistrationSubscriber implements Observable.OnSubscribe<FCMRegisteredResponse> {

			final TokenRegistrationMapper mapper;
			final String deviceToken;
			
			DeviceRegistrationSubscriber( TokenRegistrationMapper mapper, String deviceToken )
			{
				this.mapper = mapper;
				this.deviceToken = deviceToken;
			}
			
			@Override
			public void call(Subscriber<? super FCMRegisteredResponse> subscriber) {
			
				// The log line is written before the request is sent, so it appears even if
				// registration later fails.
				Log.i(DeviceRegistrationService.TAG, "DEVICE REGISTERED: " + deviceToken);

				// The handler emits the server's reply, or its error, once the registration ran
				RegisteredDeviceResponseHandler handler = mapper.service.new RegisteredDeviceResponseHandler(subscriber);

				// With token t1 and app id a1, the body becomes
				// notificationToken=t1&platform=android&appId=a1.
				String dataString = AppUtils.joinNonEmpty( "&",
						AppUtils.joinNonEmpty( "=", "notificationToken", deviceToken ),
						"platform=android",
						AppUtils.joinNonEmpty( "=", "appId", mapper.service.appId)
				);

				// Zero expirations and the true flag to execute match the POST in
				// MessagesReadService.
				HttpRequest request = new HttpRequest( mapper.service.buildRegisterUrl(mapper.accessToken),
						handler,
						handler,
						0,
						0,
						dataString,
						Request.Method.POST);

				HttpExecutor.execute( request, true );
			}
		}
	}

	/**
	 * An inner class, created through mapper.service.new so that it is bound to the owning
	 * service.
	 */
	class RegisteredDeviceResponseHandler extends JsonResultCallback<FCMRegisteredResponse> {

		public RegisteredDeviceResponseHandler(Subscriber<? super FCMRegisteredResponse> observer) {
			super(observer);
		}

		@Override
		protected FCMRegisteredResponse processResult(Object intermediateResult, int hashCode) {

			return (FCMRegisteredResponse)intermediateResult;
		}

		@Override
		protected Class<?> getResponseType() {
			return FCMRegisteredResponse.class;
		}

	}
	
}
