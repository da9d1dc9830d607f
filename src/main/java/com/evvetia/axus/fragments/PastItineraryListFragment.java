/*
 * Lists the user's past itineraries below the organization's logo and opens a tapped one as a web
 * page through an ACTION_VIEW intent. Items come first from the data holder's cached list and
 * later from PastItinerariesEvent. Each time, setItineraries replaces the adapter's contents and
 * refreshList redraws them. refreshData only turns loading on and asks the host BaseActivity to
 * reload; refreshList and onEvent turn loading off again. loadContent sets up the list view and
 * adds the logo header before the adapter.
 */
package com.evvetia.axus.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.toolbox.NetworkImageView;
import com.evvetia.axus.activities.BaseActivity;
import com.evvetia.axus.adapters.PastItineraryAdapter;
import com.evvetia.axus.events.PastItinerariesEvent;
import com.evvetia.axus.models.ItineraryResponse;
import com.evvetia.axus.models.PastItinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.brownell.R;

import java.util.ArrayList;

public class PastItineraryListFragment extends BaseDataFragment {

    private PastItineraryAdapter adapter;
    private ListView listView;

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            CommonDataHolder newDataHolder = CommonDataHolder.from(dataHolder);

            // Header rows shift item positions, so the header count is subtracted: with the single
            // logo header, position 1 maps to adapter item 0.
            newDataHolder.pastItinerary = adapter.getItem(
                    position - listView.getHeaderViewsCount());
            String itineraryGuid = newDataHolder.pastItinerary.guid;

            // The URL is the configured base, then the itinerary's guid, then "?type=with-images".
            Uri itineraryUri = Uri.parse(
                    getItineraryWebUrl() +
                            itineraryGuid +
                            "?type=with-images"
            );
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, itineraryUri);

            startActivity(viewIntent);
        }
    };

    private NetworkImageView createLogoView(String logoUrl) {
        NetworkImageView logoView = new NetworkImageView(getActivity());
        logoView.setErrorImageResId(R.drawable.default_image);
        logoView.setDefaultImageResId(R.drawable.default_image);
        // A failure while setting the image URL is printed and does not stop the header from being
        // built.
        try {
            logoView.setImageUrl(logoUrl, HttpExecutor.getImageLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The header's height is the activity's panel width, with 30 pixels of padding on each
        // side and the logo scaled to fit inside.
        int logoHeight = ((BaseActivity) getActivity()).getPanelWidth();
        logoView.setPadding(30, 30, 30, 30);
        logoView.setLayoutParams(new AbsListView.LayoutParams(
            ListView.LayoutParams.MATCH_PARENT, logoHeight));
        logoView.setAdjustViewBounds(true);
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        return logoView;
    }

    private PastItineraryAdapter createAdapter() {
        return new PastItineraryAdapter(getActivity());
    }

    @Override
    protected void loadContent() {
        listView = getView().findViewById(R.id.list);

        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(AppUtils.dpToPx(0.5f));
        listView.setOnItemClickListener(itemClickListener);

        // add header view
        View listHeader = createLogoView(dataHolder.organization.logoUrl);
        // Passing false makes the header unselectable, so taps on it never reach
        // itemClickListener. It is added before setAdapter, which older Android versions require.
        listView.addHeaderView(listHeader, dataHolder.organization.logoUrl, false);

        listView.setAdapter(adapter);
    }

    @Override
    protected void loadInitialData(Bundle savedInstanceState) {
        // Shows the cached list from the data holder before any reload from the server.
        setItineraries(dataHolder.pastItineraries);
        refreshList();
    }

    public void setItineraries(ArrayList<PastItinerary> itineraries) {
        dataHolder.pastItineraries = itineraries;
        // Clearing first makes each call replace the adapter's contents rather than add to them.
        this.adapter.clear();
        this.adapter.addSorted(itineraries);
    }

    @Override
    protected void refreshData(boolean forceLoadFromServer) {
        // Loading stays on until refreshList or onEvent turns it off.
        setRefreshing(true);
        ((BaseActivity) getActivity()).loadPastItineraries(forceLoadFromServer);
    }

    @Override
    protected boolean shouldLoadOnStart() {
        return ItineraryResponse.isPastItinerariesCurrent(dataHolder.pastItineraries);
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
        setRefreshing(false);
    }

    protected String getItineraryWebUrl() {
        return getString(R.string.itinerary_web_view_url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // The adapter is created before the view exists, so loadInitialData and onEvent always
        // have one to fill.
        adapter = createAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_past_itinerary_list, container, false);
    }

    public void onEvent(PastItinerariesEvent event) {
        // Loading is cleared even when the event carries no list; a null list leaves the items
        // already shown unchanged.
        setRefreshing(false);
        ArrayList<PastItinerary> pastItineraries = event.pastItineraries;
        if (pastItineraries != null) {
            dataHolder.pastItineraries = pastItineraries;
            setItineraries(pastItineraries);
            refreshList();
        }
    }

}
