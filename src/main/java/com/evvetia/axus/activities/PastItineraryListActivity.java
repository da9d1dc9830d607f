package com.evvetia.axus.activities;

import android.app.Fragment;
import android.os.Bundle;

import com.evvetia.axus.events.PastItinerariesEvent;
import com.evvetia.axus.fragments.PastItineraryListFragment;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.PastItinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.brownell.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Hosts the past trips list; the list arrives as a PastItinerariesEvent, also from the prefetch
 * that the trip list starts before opening this screen.
 */
public class PastItineraryListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_past_itinerary_list;
    }

    @Override
    protected void onItinerariesLoaded(ArrayList<Itinerary> itineraries) {

    }

    @Override
    protected void onPastItinerariesLoaded(ArrayList<PastItinerary> pastItineraries) {
        // Relays the list to the past trips fragment.
        EventBus.getDefault().post(new PastItinerariesEvent(pastItineraries));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on super.onCreate having set dataHolder. The organization's label replaces
        // the default title when the label is not empty.
        setStyledTitle(CommonDataHolder.checkEmptyLabel(getString(R.string.past_itineraries), dataHolder.organization.labelPastTrips));

        // After recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            Fragment fragment = new PastItineraryListFragment();
            Bundle args = new Bundle();
            args.putSerializable("data_holder", dataHolder);
            fragment.setArguments(args);
            getFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
    }
}
