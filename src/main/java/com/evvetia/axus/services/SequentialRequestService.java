package com.evvetia.axus.services;

import c.a.a.p;
import c.a.a.u;

import com.evvetia.axus.services.itineraries.Response;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.axus.utils.http.HttpRequest;

import java.util.ArrayList;

public class SequentialRequestService extends BaseService {

    private void fetchItem(SequentialFetcher fetcher, String url) {
        HttpExecutor.execute(new HttpRequest(url, fetcher, fetcher, getSoftExpirationSeconds(), getHardExpirationSeconds(), 0), false);
    }

    public j.a_2<Response> fetchAll(final ArrayList<String> urls) {
        return j.a_2.a(new j.a_2.b_2<Response>() {
            @Override
            public void a(j.e_2<? super Response> responseObserver) {
                // Starts at index -1 and feeds a null response so the first call advances to index
                // 0 and requests the first url.
                new SequentialFetcher(responseObserver, urls, -1).a((Response) null);
            }
        });
    }

    /**
     * Requests the urls one after another; each response triggers the next request.
     */
    private class SequentialFetcher implements p.b_2<Response>, p.a_2 {

        private final j.e_2<? super Response> observer;
        private final ArrayList<String> items;
        private int index;

        public SequentialFetcher(j.e_2<? super Response> observer, ArrayList<String> items, int index) {
            this.observer = observer;
            this.items = items;
            this.index = index;
        }

        @Override
        public void a(u error) {
            // Any failure ends the sequence; the remaining urls are not requested.
            ErrorNotifier.getInstance().reportError(error);
            observer.a(error);
        }

        @Override
        public void a(Response response) {
            // Intermediate responses are discarded; the observer receives only a single null and
            // completion after the last url.
            index++;
            if (items.size() > index) {
                fetchItem(this, items.get(index));
            } else {
                observer.a((Response) null);
                observer.c();
            }
        }
    }

}
