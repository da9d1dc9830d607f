/*
 * Loads past itineraries as an RxJava Observable. Each subscription wraps the subscriber in a
 * PastItinerariesCallback, builds a GET request to baseUrl plus /past-itineraries with the token,
 * and hands both to HttpExecutor along with skipCached. The callback patches the raw JSON and
 * parses it as an ItineraryResponse. It then emits the response's pastItineraries list, with every
 * entry stamped with the body's hash code.
 */
package com.evvetia.axus.services.itineraries;

import com.android.volley.Request;
import com.evvetia.axus.models.ItineraryResponse;
import com.evvetia.axus.models.PastItinerary;
import com.evvetia.axus.services.BaseService;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.axus.utils.http.HttpRequest;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public class PastItinerariesService extends BaseService {
  private class PastItinerariesCallback extends JsonResultCallback<ArrayList<PastItinerary>> {
    /**
     * When true, responses served from cache are dropped, so only a fresh network response reaches
     * the subscriber.
     */
    private final boolean skipCached;

    public PastItinerariesCallback(Subscriber<? super ArrayList<PastItinerary>> listener, boolean skipCached) {
      super(listener);
      this.skipCached = skipCached;
    }

    @Override
    protected Class<?> getResponseType() {
      return ItineraryResponse.class;
    }

    @Override
    protected String preprocessJson(String body) {
      // Rewrites values the server sends as strings into literal JSON values before parsing. For
      // example, "id":"" becomes "id":0 and any "flag":"true" becomes "flag":true. The two boolean
      // rules match every key, not only named ones.
      return body
        .replaceAll("\"id\":\"\"", "\"id\":0")
        .replaceAll("\":\"true\"", "\":true")
        .replaceAll("\":\"false\"", "\":false")
        .replaceAll("\"embarkationPort\":\"\"", "\"embarkationPort\":false")
        .replaceAll("\"disembarkationPort\":\"\"", "\"disembarkationPort\":false")
        .replaceAll("\"passengers\":\"\"", "\"passengers\":null")
        .replaceAll("\"date\":\"\"", "\"date\":null")
        .replaceAll("\"Date\":\"\"", "\"Date\":null");
    }

    @Override
    protected ArrayList<PastItinerary> processResult(Object response, int itinerariesResponseHash) {
      ItineraryResponse res = (ItineraryResponse) response;
      ArrayList<PastItinerary> pastItineraries = res.pastItineraries;

      if (pastItineraries != null) {
        for (PastItinerary it : pastItineraries) {
          // Every itinerary parsed from one body gets that body's hash, so equal bodies give equal
          // stamps.
          it.itinerariesResponseHash = itinerariesResponseHash;
        }
      }
      return pastItineraries;
    }

    @Override
    public void onResponse(Response response) {
      // cached responses are ignored when skipCached is set
      if (skipCached && response.fromCache) {
        // do nothing
      } else {
        super.onResponse(response);
      }
    }
  }

  private final String baseUrl;

  public PastItinerariesService(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  private String buildUrl(String token) {
    return baseUrl + "/past-itineraries?token=" + token;
  }

  public Observable<ArrayList<PastItinerary>> fetchPastItineraries(final String token, final boolean skipCached) {
    return Observable.create(new Observable.OnSubscribe<ArrayList<PastItinerary>>() {
      @Override
      public void call(Subscriber<? super ArrayList<PastItinerary>> observer) {

        ResultCallback callback = new PastItinerariesCallback(observer, skipCached);

        String url = buildUrl(token);

        // The same callback object is passed twice, once as the success listener and once as the
        // error listener.
        HttpRequest request = new HttpRequest(url, callback, callback, getSoftExpirationSeconds(), getHardExpirationSeconds(), Request.Method.GET);
        HttpExecutor.execute(request, skipCached);
      }
    });
  }
}
