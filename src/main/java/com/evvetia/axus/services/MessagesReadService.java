/*
 * Posts a mark-as-read request for one itinerary's messages and returns the server's generic reply
 * as an observable. When subscribed, markMessagesRead builds a JSON body and hands it, with a
 * handler, to HttpExecutor. The handler, a JsonResultCallback, parses the reply as GenericResponse
 * and passes it to the subscriber unchanged.
 */
package com.evvetia.axus.services;

import com.android.volley.Request;
import com.evvetia.axus.models.GenericResponse;
import com.evvetia.axus.services.itineraries.JsonResultCallback;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.axus.utils.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class MessagesReadService extends BaseService {

	private final String baseUrl;

	public MessagesReadService(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	private String buildMarkReadUrl(String accessToken) {
		return baseUrl + "/messages/read?token=" + accessToken;
	}

	public Observable<GenericResponse> markMessagesRead(final String accessToken, final int maxMessageKey, final int itineraryKey) {
		return Observable.create( new Observable.OnSubscribe<GenericResponse>() {
			@Override
			public void call(final Subscriber<? super GenericResponse> subscriber) {
				MarkReadResponseHandler handler = new MarkReadResponseHandler( subscriber );

				JSONObject data = new JSONObject();
				try {
					data.put("maxMessageKey", maxMessageKey);
					// itineraryKey is sent as a string while maxMessageKey stays a number; for
					// itineraryKey 42 the body holds "itineraryKey":"42".
					data.put("itineraryKey", itineraryKey + "");
				} catch (JSONException e) {
					// A failed put is reported and ends the stream with that error, so no request
					// is sent.
					ErrorNotifier.getInstance().reportError( e );
					subscriber.onError( e );
					return;
				}

				// This POST uses expiration values of 0 and passes true to execute, unlike the GET
				// services that take BaseService's expiration values and the caller's flag.
				HttpRequest request = new HttpRequest( buildMarkReadUrl(accessToken),
						handler,
						handler,
						0,
						0,
						data,
						Request.Method.POST );
				HttpExecutor.execute( request, true );
			}
		} );
	}

	private class MarkReadResponseHandler extends JsonResultCallback<GenericResponse> {

		public MarkReadResponseHandler(Subscriber<? super GenericResponse> observer) {
			super(observer);
		}

		@Override
		protected GenericResponse processResult(Object intermediateResult, int hashCode) {
			return (GenericResponse)intermediateResult;
		}

		@Override
		protected Class<?> getResponseType() {
			return GenericResponse.class;
		}
	}

}
