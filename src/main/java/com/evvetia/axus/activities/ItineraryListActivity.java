/*
 * Chooses at launch between the login fragment and the trip list, and swaps them in the content
 * area as the user signs in and out. The list needs both a loaded organization and an
 * authenticated user. onOrganizationLoaded and onAuthenticated each check for the other, so
 * whichever comes last shows it, and a non-null dataHolder marks it as shown. Signing in also
 * registers the device for push messages. Trip reloads are passed on over the event bus, and their
 * image urls are fetched in the background to fill the cache; both background subscriptions are
 * replaced on each new call and cancelled on destroy.
 */
package com.evvetia.axus.activities;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.evvetia.axus.Application;
import com.evvetia.axus.events.ItinerariesEvent;
import com.evvetia.axus.events.PastItinerariesEvent;
import com.evvetia.axus.fragments.ItineraryListFragment;
import com.evvetia.axus.fragments.LoginInjectedFragment;
import com.evvetia.axus.models.FCMRegisteredResponse;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.Organization;
import com.evvetia.axus.models.PastItinerary;
import com.evvetia.axus.models.User;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.services.ErrorNotifier;
import com.evvetia.axus.services.SequentialRequestService;
import com.evvetia.axus.services.fcm.DeviceRegistrationService;
import com.evvetia.axus.services.itineraries.Response;
import com.evvetia.brownell.R;
import com.google.firebase.iid.FirebaseInstanceId;

import de.greenrobot.event.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * The launcher: the login form until the user is signed in, then the trip list.
 */
public class ItineraryListActivity extends BaseActivity {

    /**
     * The organization of the last AuthEvent; at sign-in it arrives before onAuthenticated.
     */
    private Organization organization;

    /**
     * The pending push registration; a new sign-in replaces it, and onDestroy cancels it.
     */
    private Subscription registrationRequest;

    /**
     * The pending image prefetch; each new trip list replaces it.
     */
    private Subscription imagesRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_itinerary_list;
    }

    /**
     * Passes the list on to the list fragment, then warms the cache with the trips' images.
     */
    @Override
    protected void onItinerariesLoaded(ArrayList<Itinerary> itineraries) {
        // Posted before the prefetch, and also when the load failed and the list is null.
        EventBus.getDefault().post(new ItinerariesEvent(itineraries));

        if (itineraries != null) {
            ArrayList<String> urls = new ArrayList<>();
            // Null urls are skipped. Example: trips with urls [a, null] and [b] give [a, b].
            for (Itinerary itinerary : itineraries)
                for (String url : itinerary.getImageUrls())
                    if (url != null)
                        urls.add(url);

            // Cancels the previous prefetch, so only the latest list's images keep loading.
            if (imagesRequest != null)
                imagesRequest.unsubscribe();

            // Failures are reported by the service itself.
            imagesRequest = new SequentialRequestService().fetchAll(urls)
                    .subscribeOn(Application.getBackgroundScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response>() {
                        @Override
                        public void onNext(Response response) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    /**
     * Reaches PastItineraryListActivity's fragment, which the list opens right after starting
     * this load.
     */
    @Override
    protected void onPastItinerariesLoaded(ArrayList<PastItinerary> pastItineraries) {
        EventBus.getDefault().post(new PastItinerariesEvent(pastItineraries));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A data holder restored by BaseActivity comes with its restored list fragment.
        if (dataHolder == null) {
            // On a fresh start, a stored sign-in goes straight to loading the organization; the
            // list follows in onOrganizationLoaded.
            if (User.isAuthenticated()) {
                setLoading(true);
                loadOrganization(User.getAuthCode());
            } else
                showLogin();
        }
    }

    @Override
    public void onDestroy() {
        if (registrationRequest != null)
            registrationRequest.unsubscribe();

        if (imagesRequest != null)
            imagesRequest.unsubscribe();

        super.onDestroy();
    }

    /**
     * Shows the list once the user is signed in; a failed load (null) leaves the screen as it is.
     */
    @Override
    protected void onOrganizationLoaded(Organization organization) {
        // Stored even when null, which stops onAuthenticated from showing the list.
        this.organization = organization;
        // The dataHolder check keeps the list from being shown twice when both paths fire.
        if (organization != null && dataHolder == null && User.isAuthenticated())
            showItineraries(User.getAuthCode());
    }

    /**
     * Called by LoginFragment once the user is marked authenticated.
     */
    public void onAuthenticated(String authCode) {
        // If the organization has not arrived yet, onOrganizationLoaded shows the list when it
        // does, since by then the user is authenticated.
        if (organization != null && dataHolder == null)
            showItineraries(authCode);

        // Runs on each sign-in, whether or not the list could be shown yet.
        registerDevice(authCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_itinerary_list, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both show methods call invalidateOptionsMenu, so this runs again after each switch
        // between login and list.
        menu.findItem(R.id.sign_out).setVisible(User.isAuthenticated());

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.sign_out:
                // Clearing the holder and the organization resets both conditions for showing the
                // list, so the next sign-in waits for an organization again.
                User.invalidate();
                dataHolder = null;
                organization = null;
                showLogin();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showItineraries(String authCode) {
        // From here on, the non-null holder blocks a second showItineraries.
        dataHolder = new CommonDataHolder(authCode, organization);

        Fragment fragment = new ItineraryListFragment();
        Bundle args = new Bundle();
        args.putSerializable("data_holder", dataHolder);
        fragment.setArguments(args);
        getFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        invalidateOptionsMenu();
    }

    private void showLogin() {
        getFragmentManager().beginTransaction().replace(R.id.content, new LoginInjectedFragment()).commit();
        invalidateOptionsMenu();
    }

    /**
     * Registers this device for push messages and keeps the token the server stored.
     */
    private void registerDevice(String authCode) {
        if (registrationRequest != null)
            registrationRequest.unsubscribe();

        // The service gets the Firebase instance, the sender id, the api url and the package name.
        registrationRequest = new DeviceRegistrationService(FirebaseInstanceId.getInstance(),
                getString(R.string.gcm_sender_id), getApiUrl(), getPackageName())
                .registerDevice(authCode)
                .subscribeOn(Application.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FCMRegisteredResponse>() {
                    @Override
                    public void onNext(FCMRegisteredResponse response) {
                        // Keeps the token the server returned.
                        User.setGCM(response.deviceToken);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed registration is only reported; the screen stays as it is.
                        ErrorNotifier.getInstance().reportError(e);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
