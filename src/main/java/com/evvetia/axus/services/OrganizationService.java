/*
 * Fetches the organization for an access token as an observable. Subscribing builds a GET request
 * with BaseService's soft and hard expiration seconds and runs it through HttpExecutor with the
 * caller's forceRefresh flag. The handler parses the body as OrganizationResponse and emits only
 * its organization field.
 */
package com.evvetia.axus.services;

import com.android.volley.Request;
import com.evvetia.axus.models.Organization;
import com.evvetia.axus.models.OrganizationResponse;
import com.evvetia.axus.services.itineraries.JsonResultCallback;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.axus.utils.http.HttpRequest;

import rx.Observable;
import rx.Subscriber;

public class OrganizationService extends BaseService {

	private final String baseUrl;

	public OrganizationService(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	private String buildOrganizationUrl(String accessToken) {
		return baseUrl + "/organization?token=" + accessToken;
	}

	/**
	 * Nothing is requested until subscription, and each subscription builds and executes its own
	 * request.
	 */
	public Observable<Organization> getOrganization(final String accessToken, final boolean forceRefresh ) {
		return Observable.create( new Observable.OnSubscribe<Organization>() {
			@Override
			public void call(final Subscriber<? super Organization> subscriber) {

				OrganizationResponseHandler handler = new OrganizationResponseHandler( subscriber );
				HttpRequest request = new HttpRequest( buildOrganizationUrl(accessToken),
						handler,
						handler,
						getSoftExpirationSeconds(),
						getHardExpirationSeconds(),
						Request.Method.GET );

				HttpExecutor.execute( request, forceRefresh );
			}
		} );
	}

	private class OrganizationResponseHandler extends JsonResultCallback<Organization> {

		public OrganizationResponseHandler(Subscriber<? super Organization> observer) {
			super(observer);
		}

		@Override
		protected Organization processResult(Object intermediateResult, int hashCode) {
			OrganizationResponse response = (OrganizationResponse) intermediateResult;
			// The organization field is returned as is, with no null check.
			return response.organization;
		}

		@Override
		protected Class<?> getResponseType() {
			return OrganizationResponse.class;
		}
	}
}
