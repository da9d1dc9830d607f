/*
 * Deletes a booking by sending an HTTP DELETE with no body and emits the parsed
 * DeleteBookingResponse through an Observable. The booking id becomes part of the path and the
 * auth code goes in the query string. Each subscription issues its own request, using one handler
 * as both success and error listener.
 */
package com.evvetia.axus.services;

import com.android.volley.Request;
import com.evvetia.axus.models.DeleteBookingResponse;
import com.evvetia.axus.services.itineraries.JsonResultCallback;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.axus.utils.http.HttpRequest;

import rx.Observable;
import rx.Subscriber;

public class DeleteBookingService extends BaseService {

    private final String baseUrl;

    public DeleteBookingService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Deletes a booking.
     * @param authCode authentification code
     * @param bookingId Booking identificator
     * @return Response from deleteBooking endpoint
     */
    public Observable<DeleteBookingResponse> deleteBooking(final String authCode, final String bookingId) {
        return Observable.create(new Observable.OnSubscribe<DeleteBookingResponse>() {
            @Override
            public void call(Subscriber<? super DeleteBookingResponse> responseObserver) {
                DeleteBookingResponseHandler handler = new DeleteBookingResponseHandler(responseObserver);
                String url = buildUrl(authCode, bookingId);
                // The id is put in the path unescaped.
                HttpExecutor.execute(new HttpRequest(url, handler, handler, 0, 0, Request.Method.DELETE), true);
            }
        });
    }

    /**
     * Example: base B, id "17" and token "t1" give B/bookings/other/17?token=t1. The token is
     * appended without encoding as well.
     */
    private String buildUrl(String token, String id) {
        return baseUrl + "/bookings/other/" + id + "?token=" + token;
    }

    private class DeleteBookingResponseHandler extends JsonResultCallback<DeleteBookingResponse> {

        public DeleteBookingResponseHandler(Subscriber<? super DeleteBookingResponse> responseObserver) {
            super(responseObserver);
        }

        @Override
        protected Class<?> getResponseType() {
            return DeleteBookingResponse.class;
        }

        @Override
        protected DeleteBookingResponse processResult(Object response, int responseHash) {
            return (DeleteBookingResponse) response;
        }

    }

}
