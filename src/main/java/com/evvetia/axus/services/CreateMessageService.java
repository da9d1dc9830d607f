/*
 * Posts a traveler's message to an itinerary and emits the parsed CreateMessageResponse through an
 * Observable, sending one request per subscription. The auth code travels only in the query
 * string, and the body carries just the text and the itinerary key. The response handler rewrites
 * null isRead values to false before its result is produced.
 */
package com.evvetia.axus.services;

import com.android.volley.Request;
import com.evvetia.axus.models.CreateMessageResponse;
import com.evvetia.axus.services.itineraries.JsonResultCallback;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.axus.utils.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class CreateMessageService extends BaseService {

    private final String baseUrl;

    public CreateMessageService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Creates a message.
     * @param authCode authentification code
     * @param message Message text body
     * @param itineraryKey key of the itinerary
     * @return Response from createMessage endpoint
     */
    public Observable<CreateMessageResponse> createMessage(final String authCode, final String message, final int itineraryKey) {
        return Observable.create(new Observable.OnSubscribe<CreateMessageResponse>() {
            @Override
            public void call(Subscriber<? super CreateMessageResponse> responseObserver) {
                CreateMessageResponseHandler handler = new CreateMessageResponseHandler(responseObserver);
                JSONObject json = new JSONObject();
                try {
                    json.put("body", message);
                    // Sent as a string: key 42 becomes "42".
                    json.put("itineraryKey", "" + itineraryKey);
                } catch (JSONException e) {
                    ErrorNotifier.getInstance().reportError(e);
                    responseObserver.onError(e);
                    // Stopping here means no request is sent after onError.
                    return;
                }
                String url = buildUrl(authCode);
                HttpExecutor.execute(new HttpRequest(url, handler, handler, 0, 0, json, Request.Method.POST), true);
            }
        });
    }

    private String buildUrl(String token) {
        // Example: base B and token "t1" give B/create_message_on_itinerary_for_traveler?token=t1.
        return baseUrl + "/create_message_on_itinerary_for_traveler?token=" + token;
    }

    private class CreateMessageResponseHandler extends JsonResultCallback<CreateMessageResponse> {

        public CreateMessageResponseHandler(Subscriber<? super CreateMessageResponse> responseObserver) {
            super(responseObserver);
        }

        @Override
        protected Class<?> getResponseType() {
            return CreateMessageResponse.class;
        }

        @Override
        protected CreateMessageResponse processResult(Object response, int responseHash) {
            return (CreateMessageResponse) response;
        }

        @Override
        protected String preprocessJson(String json) {
            // Every exact "isRead":null is replaced with "isRead":false. This only matches when
            // there is no whitespace around the colon, so "isRead": null is left as it is.
            return json.replaceAll("\"isRead\":null", "\"isRead\":false");
        }
    }

}
