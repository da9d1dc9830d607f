/*
 * Requests a list of URLs strictly one after another with GET and signals only that all of them
 * finished. A single fetcher object is both the listener and the error listener. Each successful
 * response advances its index and requests the next URL. After the last URL it emits one null and
 * completes, and the first error ends the stream. Response bodies are never passed on to the
 * subscriber.
 */
package com.evvetia.axus.services;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import com.evvetia.axus.services.itineraries.Response;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.axus.utils.http.HttpRequest;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public class SequentialRequestService extends BaseService {

    private void fetchItem(SequentialFetcher fetcher, String url) {
        // Uses the soft and hard expirations from BaseService, and passes false where the other
        // services pass true.
        HttpExecutor.execute(new HttpRequest(url, fetcher, fetcher, getSoftExpirationSeconds(), getHardExpirationSeconds(), Request.Method.GET), false);
    }

    public Observable<Response> fetchAll(final ArrayList<String> urls) {
        return Observable.create(new Observable.OnSubscribe<Response>() {
            @Override
            public void call(Subscriber<? super Response> responseObserver) {
                // Starting at index -1 with a simulated response moves onResponse to index 0 and
                // sends the first request. With an empty list, it emits null and completes at
                // once.
                new SequentialFetcher(responseObserver, urls, -1).onResponse(null);
            }
        });
    }

    /**
     * Requests the urls one after another; each response triggers the next request.
     */
    private class SequentialFetcher implements com.android.volley.Response.Listener<Response>, com.android.volley.Response.ErrorListener {

        private final Subscriber<? super Response> observer;
        private final ArrayList<String> items;
        private int index;

        public SequentialFetcher(Subscriber<? super Response> observer, ArrayList<String> items, int index) {
            this.observer = observer;
            this.items = items;
            this.index = index;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorNotifier.getInstance().reportError(error);
            // The first failure ends the stream, and the remaining URLs are not requested.
            observer.onError(error);
        }

        @Override
        public void onResponse(Response response) {
            // Example with two URLs: the index goes -1→0 to fetch the first, 0→1 to fetch the
            // second, then 1→2, which emits null and completes.
            index++;
            if (items.size() > index) {
                fetchItem(this, items.get(index));
            } else {
                observer.onNext(null);
                observer.onCompleted();
            }
        }
    }

}
