package com.evvetia.axus.services;

import com.android.volley.Request;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.ItineraryResponse;
import com.evvetia.axus.services.itineraries.JsonResultCallback;
import com.evvetia.axus.services.itineraries.Response;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.axus.utils.http.HttpRequest;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public class ItinerariesService extends BaseService {

	private final String baseUrl;

	public ItinerariesService(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	private String buildItinerariesUrl(String accessToken) {
		return baseUrl + "/itineraries?token=" + accessToken;
	}

	/**
	 * The request runs only when the returned observable is subscribed; forceRefresh is passed
	 * both as the executor flag and as the handler's forceRefresh.
	 */
	public Observable<ArrayList<Itinerary>> getItineraries( final String accessToken, final boolean forceRefresh ) {
		return Observable.create( new Observable.OnSubscribe<ArrayList<Itinerary>>() {
			@Override
			public void call(final Subscriber<? super ArrayList<Itinerary>> subscriber) {

				ItinerariesResponseHandler handler = new ItinerariesResponseHandler( subscriber, forceRefresh );
				HttpRequest request = new HttpRequest( buildItinerariesUrl(accessToken),
						handler,
						handler,
						getSoftExpirationSeconds(),
						getHardExpirationSeconds(),
						Request.Method.GET );
				HttpExecutor.execute( request, forceRefresh );
			}
		} );
	}

	private class ItinerariesResponseHandler extends JsonResultCallback<ArrayList<Itinerary>> {

		private final boolean forceRefresh;

		public ItinerariesResponseHandler(Subscriber<? super ArrayList<Itinerary>> observer, boolean forceRefresh ) {
			super(observer);
			this.forceRefresh = forceRefresh;
		}

		@Override
		protected Class<?> getResponseType() {
			return ItineraryResponse.class;
		}

		// Turns empty strings and quoted booleans from the server into values the model types accept
		@Override
		protected String preprocessJson(String json) {
			// Each rewrite matches exact text with no spaces around the colon, so reformatted JSON
			// from the server passes through unchanged.
			return json.replaceAll("\"id\":\"\"", "\"id\":0")
					.replaceAll("\":\"true\"", "\":true")
					.replaceAll("\":\"false\"", "\":false")
					.replaceAll("\"embarkationPort\":\"\"", "\"embarkationPort\":false")
					.replaceAll("\"disembarkationPort\":\"\"", "\"disembarkationPort\":false")
					.replaceAll("\"passengers\":\"\"", "\"passengers\":null")
					.replaceAll("\"date\":\"\"", "\"date\":null")
					.replaceAll("\"Date\":\"\"", "\"Date\":null");
		}

		@Override
		protected ArrayList<Itinerary> processResult(Object intermediateResult, int hashCode) {
			// Every itinerary is stamped with the hash of the response it came from, so
			// itineraries from one load share the same value.
			ItineraryResponse response = (ItineraryResponse) intermediateResult;

			if( response.itineraries != null )
				for(Itinerary itinerary : response.itineraries)
					itinerary.itinerariesResponseHash = hashCode;

			// Returns null when the server sent no itineraries list; subscribers must handle that.
			return response.itineraries;
		}

		// Cached responses are skipped when a fresh load was requested
		@Override
		public void onResponse(Response response) {
			// When forceRefresh was set at construction this handler drops every cached response
			// and reports only the network result.
			if( !forceRefresh || !response.fromCache )
				super.onResponse( response );
		}
	}
}
