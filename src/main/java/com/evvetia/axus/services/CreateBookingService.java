/*
 * Creates a booking by POSTing a JSON body to the create-booking endpoint and emits the parsed
 * CreateBookingResponse through an Observable. The body is built and sent only on subscription,
 * once per subscription. If building the JSON fails, the failure is reported to ErrorNotifier and
 * ends the stream with onError before any request goes out.
 */
package com.evvetia.axus.services;

import com.android.volley.Request;
import com.evvetia.axus.models.CreateBookingResponse;
import com.evvetia.axus.services.itineraries.JsonResultCallback;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.axus.utils.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class CreateBookingService extends BaseService {

    private final String baseUrl;

    public CreateBookingService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Creates a booking.
     * @param authCode authentification code
     * @param title title for the booking
     * @param startDate start date of the booking
     * @param startTime start time of the booking
     * @param message Message to append to the booking
     * @param itineraryKey key of the itinerary
     * @return Response from createBooking endpoint
     */
    public Observable<CreateBookingResponse> createBooking(final String authCode, final String title,
                                                  final String startDate, final String startTime,
                                                  final String message, final int itineraryKey) {
        return Observable.create(new Observable.OnSubscribe<CreateBookingResponse>() {
            @Override
            public void call(Subscriber<? super CreateBookingResponse> responseObserver) {
                CreateBookingResponseHandler handler = new CreateBookingResponseHandler(responseObserver);
                JSONObject postData = new JSONObject();
                try {
                    // The token goes both into the body and into the query string that buildUrl
                    // makes.
                    postData.put("token", authCode);
                    postData.put("title", title);
                    postData.put("start_date", startDate);
                    // Example: "10:30am" becomes "10:30 am" and then "10:30 AM". Only lowercase am
                    // or pm is matched, so "10:30AM" is sent unchanged. startTime must not be
                    // null, since only JSONException is caught here.
                    postData.put("start_time", startTime.replaceAll("(am|pm)", " $1").toUpperCase());
                    postData.put("notes", message);
                    // Sent as a JSON number, whereas CreateMessageService sends the itinerary key
                    // as a string.
                    postData.put("itineraryKey", itineraryKey);
                } catch (JSONException e) {
                    ErrorNotifier.getInstance().reportError(e);
                    responseObserver.onError(e);
                    // Returning keeps a request from going out after the subscriber has already
                    // received onError.
                    return;
                }
                String url = buildUrl(authCode);
                // true sits where AuthenticationService passes its forceRefresh flag, and the
                // zeros sit where SequentialRequestService passes cache expirations.
                HttpExecutor.execute(new HttpRequest(url, handler, handler, 0, 0, postData, Request.Method.POST), true);
            }
        });
    }

    /**
     * Example: base B and token "t1" give B/create-booking/other?token=t1. The token is not
     * encoded.
     */
    private String buildUrl(String token) {
        return baseUrl + "/create-booking/other?token=" + token;
    }

    private class CreateBookingResponseHandler extends JsonResultCallback<CreateBookingResponse> {

        public CreateBookingResponseHandler(Subscriber<? super CreateBookingResponse> responseObserver) {
            super(responseObserver);
        }

        @Override
        protected Class<?> getResponseType() {
            return CreateBookingResponse.class;
        }

        @Override
        protected CreateBookingResponse processResult(Object response, int responseHash) {
            return (CreateBookingResponse) response;
        }

    }

}
