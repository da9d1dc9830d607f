/*
 * Checks an auth code and email against the server's authenticate endpoint with a GET request and
 * delivers the parsed GenericResponse through an RxJava Observable. Nothing is sent until
 * subscription. Each subscription builds a fresh handler and issues its own request, and that
 * handler serves as both the success and the error listener.
 */
package com.evvetia.axus.services;

import android.net.Uri;

import com.android.volley.Request;
import com.evvetia.axus.models.GenericResponse;
import com.evvetia.axus.services.itineraries.JsonResultCallback;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.axus.utils.http.HttpRequest;

import rx.Observable;
import rx.Subscriber;

public class AuthenticationService extends BaseService {

    private final String baseUrl;

    public AuthenticationService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Test login credentials
     * @param authCode authentification code
     * @param email email
     * @return GenericResponse response
     */
    public Observable<GenericResponse> authenticate(final String authCode, final String email, final boolean forceRefresh) {
        return Observable.create(new Observable.OnSubscribe<GenericResponse>() {
            @Override
            public void call(Subscriber<? super GenericResponse> responseObserver) {
                GenericResponseHandler handler = new GenericResponseHandler(responseObserver);
                // The email is URL-encoded, so a '&' or '+' in it stays part of the address.
                String authUrl = buildAuthUrl(authCode, email);
                // forceRefresh is passed through as given. The two zeros sit where
                // SequentialRequestService passes its soft and hard expiration seconds.
                HttpExecutor.execute(new HttpRequest(authUrl, handler, handler, 0, 0, Request.Method.GET), forceRefresh);
            }
        });
    }

    private String buildAuthUrl(String token, String email) {
        return baseUrl + "/authenticate?token=" + token + "&email=" + Uri.encode(email);
    }

    private class GenericResponseHandler extends JsonResultCallback<GenericResponse> {

        public GenericResponseHandler(Subscriber<? super GenericResponse> responseObserver) {
            super(responseObserver);
        }

        @Override
        protected Class<?> getResponseType() {
            return GenericResponse.class;
        }

        /**
         * Only a cast: the parsed object is expected to already be an instance of the class that
         * getResponseType names.
         */
        @Override
        protected GenericResponse processResult(Object response, int responseHash) {
            return (GenericResponse) response;
        }
    }

}
