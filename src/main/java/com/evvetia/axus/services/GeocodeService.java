/*
 * Works with two geocode endpoints. addGeocodes POSTs the ids of the given geocodes with the auth
 * code and itinerary key, and getGeocodes fetches the geocode list with a GET that carries no
 * token. Each returns an Observable that sends its request only on subscription, through a handler
 * that is both the success and the error listener. The list endpoint's raw response is wrapped in
 * an object before the handler processes it.
 */
package com.evvetia.axus.services;

import com.android.volley.Request;
import com.evvetia.axus.models.AddGeocodesResponse;
import com.evvetia.axus.models.Geocode;
import com.evvetia.axus.models.GetGeocodesResponse;
import com.evvetia.axus.services.itineraries.JsonResultCallback;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.axus.utils.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class GeocodeService extends BaseService {

    private final String baseUrl;

    public GeocodeService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Save geocodes to backend service.
     * @param authCode authentification code
     * @param itineraryKey key of the itinerary
     * @param geocodes Geocodes to save
     * @return Response from addGeocodes endpoint
     */
    public Observable<AddGeocodesResponse> addGeocodes(final String authCode, final int itineraryKey, final List<Geocode> geocodes) {
        // Ids are collected when addGeocodes is called, not on subscription, so later changes to
        // the list are not sent. An empty list sends an empty array.
        final ArrayList<String> geocodeIds = new ArrayList<>();
        for (Geocode geocode : geocodes) {
            geocodeIds.add(geocode.id);
        }
        return Observable.create(new Observable.OnSubscribe<AddGeocodesResponse>() {
            @Override
            public void call(Subscriber<? super AddGeocodesResponse> responseObserver) {
                AddGeocodesResponseHandler handler = new AddGeocodesResponseHandler(responseObserver);
                JSONObject json = new JSONObject();
                try {
                    json.put("token", authCode);
                    // Only each Geocode's id is sent, e.g. ids "a" and "b" become ["a","b"].
                    json.put("geocodes", new JSONArray(geocodeIds));
                    // Sent as a JSON number.
                    json.put("itineraryKey", itineraryKey);
                } catch (JSONException e) {
                    ErrorNotifier.getInstance().reportError(e);
                    responseObserver.onError(e);
                    // Returning keeps the request from going out after onError.
                    return;
                }
                String url = buildAddUrl(authCode);
                HttpExecutor.execute(new HttpRequest(url, handler, handler, 0, 0, json, Request.Method.POST), true);
            }
        });
    }

    /**
     * Get the list of all geocodes.
     * @return Response having list of geocodes
     */
    public Observable<GetGeocodesResponse> getGeocodes() {
        return Observable.create(new Observable.OnSubscribe<GetGeocodesResponse>() {
            @Override
            public void call(Subscriber<? super GetGeocodesResponse> responseObserver) {
                GetGeocodesResponseHandler handler = new GetGeocodesResponseHandler(responseObserver);
                String url = buildGeocodesUrl();
                HttpExecutor.execute(new HttpRequest(url, handler, handler, 0, 0, Request.Method.GET), true);
            }
        });
    }

    private String buildAddUrl(String token) {
        // Example: base B and token "t1" give B/add-guides?token=t1. The token is appended without
        // encoding.
        return baseUrl + "/add-guides?token=" + token;
    }

    private String buildGeocodesUrl() {
        // No token is added to this URL.
        return baseUrl + "/api/v1/geocodes";
    }

    private class AddGeocodesResponseHandler extends JsonResultCallback<AddGeocodesResponse> {

        public AddGeocodesResponseHandler(Subscriber<? super AddGeocodesResponse> responseObserver) {
            super(responseObserver);
        }

        @Override
        protected Class<?> getResponseType() {
            return AddGeocodesResponse.class;
        }

        @Override
        protected AddGeocodesResponse processResult(Object response, int responseHash) {
            return (AddGeocodesResponse) response;
        }
    }

    private class GetGeocodesResponseHandler extends JsonResultCallback<GetGeocodesResponse> {

        public GetGeocodesResponseHandler(Subscriber<? super GetGeocodesResponse> responseObserver) {
            super(responseObserver);
        }

        @Override
        protected Class<?> getResponseType() {
            return GetGeocodesResponse.class;
        }

        @Override
        protected GetGeocodesResponse processResult(Object response, int responseHash) {
            return (GetGeocodesResponse) response;
        }

        @Override
        protected String preprocessJson(String json) {
            // Example: a body [{...},{...}] becomes {geocodes:[{...},{...}]}, with the key written
            // without quotes.
            return "{geocodes:" + json + "}";
        }
    }


}
