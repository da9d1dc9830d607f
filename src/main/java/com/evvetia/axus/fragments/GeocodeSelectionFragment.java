/*
 * Lets the user filter a list of geocodes and add the selected ones to the current itinerary.
 * onCreate reads the shared data holder, retains the instance across activity recreation, creates
 * the adapter and starts fetching geocodes straight away; the results fill the adapter.
 * loadContent later attaches that adapter to the list, along with a search box that filters it as
 * the user types. saveSelection posts the chosen geocodes with the holder's auth code and
 * itinerary key, then finishes the host activity with RESULT_FIRST_USER on success or
 * RESULT_CANCELED when nothing was chosen. listView and searchView are assigned by a subclass.
 */
package com.evvetia.axus.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SearchView;

import com.evvetia.axus.Application;
import com.evvetia.axus.activities.BaseActivity;
import com.evvetia.axus.adapters.GeocodeAdapter;
import com.evvetia.axus.models.AddGeocodesResponse;
import com.evvetia.axus.models.Geocode;
import com.evvetia.axus.models.GetGeocodesResponse;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.services.ErrorNotifier;
import com.evvetia.axus.services.GeocodeService;
import com.evvetia.brownell.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSelectionFragment extends BaseFragment {

    public final static String TAG = GeocodeSelectionFragment.class.getSimpleName();

    /**
     * Created in onCreate, before any view exists, so the fetched geocodes have somewhere to go;
     * it is retained along with the instance.
     */
    private GeocodeAdapter adapter;

    private CommonDataHolder dataHolder;

    SearchView searchView;

    ListView listView;

    /**
     * Typing and submitting both feed the adapter's filter; returning true marks the event as
     * handled.
     */
    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            adapter.getFilter().filter(newText);
            return true;
        }
        @Override
        public boolean onQueryTextSubmit(String query) {
            adapter.getFilter().filter(query);
            return true;
        }
    };

    private void loadGeocodes() {
        setRefreshing(true);

        // Geocodes are fetched from the R.string.domain address, while saveSelection posts to
        // R.string.api_url.
        final GeocodeService geocodeService = new GeocodeService(getString(R.string.domain));
        geocodeService
            .getGeocodes()
            .subscribeOn(Application.getBackgroundScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<GetGeocodesResponse>() {
                @Override
                public void onNext(GetGeocodesResponse response) {
                    adapter.setGeocodes(response.geocodes);
                    setRefreshing(false);
                }
                @Override
                public void onError(Throwable e) {
                    ErrorNotifier.getInstance().reportError(e);
                    setRefreshing(false);
                }
                @Override
                public void onCompleted() {}
            });
    }

    private GeocodeAdapter createAdapter() {
        return new GeocodeAdapter(getActivity());
    }

    @Override
    protected void loadContent() {
        // setIconified(false) shows the search field already expanded, and focus then moves to the
        // container view.
        searchView.setOnQueryTextListener(queryListener);
        searchView.setIconified(false);
        listView.setAdapter(adapter);
        getView().findViewById(R.id.container).requestFocus();
    }

    @Override
    protected void setRefreshing(final boolean refreshing) {
        // Passes the loading state to the host activity; the null check covers moments when the
        // retained fragment has no activity.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setLoading(refreshing);
        }
    }

    public void saveSelection() {
        List<GeocodeAdapter.GeocodeItem> items = adapter.getSelectedItems();

        ArrayList<Geocode> geocodes = new ArrayList<Geocode>();
        for (GeocodeAdapter.GeocodeItem item : items) {
            geocodes.add(item.geocode);
        }

        // With nothing selected, no request is made and the activity closes as cancelled.
        boolean shouldUpdate = (geocodes.size() > 0);
        if (shouldUpdate) {
            setRefreshing(true);

            final GeocodeService geocodeService = new GeocodeService(getString(R.string.api_url));
            geocodeService
                .addGeocodes(dataHolder.authCode, dataHolder.itinerary.key, geocodes)
                .subscribeOn(Application.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddGeocodesResponse>() {
                    @Override
                    public void onNext(AddGeocodesResponse response) {
                        // Loading is not cleared on success because the activity is finished
                        // straight away.
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.setResult(Activity.RESULT_FIRST_USER);
                            activity.finish();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open, so the selection can be saved again.
                        ErrorNotifier.getInstance().reportError(e);
                        setRefreshing(false);
                    }
                    @Override
                    public void onCompleted() {}
                });
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataHolder = (CommonDataHolder) getArguments().getSerializable("data_holder");

        // Keeps the adapter and its loaded geocodes when the activity is recreated.
        setRetainInstance(true);

        adapter = createAdapter();
        loadGeocodes();
    }

}
