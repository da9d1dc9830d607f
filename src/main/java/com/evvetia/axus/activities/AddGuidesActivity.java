/*
 * Shows a screen for choosing guides: it sets a custom action bar title, places a selection
 * fragment in the content area and offers a save action in the menu. attachFragment stores the
 * fragment in a field during onCreate. When save is tapped, the activity turns on loading and asks
 * that fragment to save its selection. The itinerary-loading callbacks do nothing here.
 */
package com.evvetia.axus.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.ActionBar;

import com.evvetia.axus.fragments.AddGuidesFragment;
import com.evvetia.axus.fragments.GeocodeSelectionFragment;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.PastItinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.brownell.R;

import java.util.ArrayList;

public class AddGuidesActivity extends BaseActivity {

    /**
     * Set once by attachFragment in onCreate and used by saveSelectedGuides; it holds either the
     * fragment restored under GeocodeSelectionFragment.TAG or a new AddGuidesFragment.
     */
    private Fragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_guides;
    }

    @Override
    protected void onItinerariesLoaded(ArrayList<Itinerary> itineraries) {

    }

    @Override
    protected void onPastItinerariesLoaded(ArrayList<PastItinerary> pastItineraries) {

    }

    /**
     * Replaces the action bar title with a custom header view filling the bar; does nothing when
     * getSupportActionBar() returns null.
     */
    @Override
    public void setStyledTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            // Inflated with no parent, so the header's size comes only from the MATCH_PARENT
            // params passed to setCustomView below.
            ViewGroup v = (ViewGroup) getLayoutInflater().inflate(R.layout.actionbar_header, null);
            TextView label = v.findViewById(R.id.label);
            label.setText(title);

            androidx.appcompat.app.ActionBar.LayoutParams params = new androidx.appcompat.app.ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            getSupportActionBar().setCustomView(v, params);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads dataHolder.itinerary, so dataHolder must already be set when super.onCreate
        // returns; the title is set before the fragment is attached.
        setStyledTitle(CommonDataHolder.checkEmptyLabel(getString(R.string.add_guides), dataHolder.itinerary.labelAddGuides));
        attachFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_guides, menu);
        MenuItem item = menu.findItem(R.id.save_selected_guides);
        // The title is set in code from R.string.save, replacing whatever title the menu resource
        // gives this item.
        if (item != null)
            item.setTitle(R.string.save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.save_selected_guides:
                saveSelectedGuides();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends selection events for apply the changes
     */
    private void saveSelectedGuides() {
        // The cast needs the stored fragment to be a GeocodeSelectionFragment, otherwise it throws
        // ClassCastException.
        setLoading(true);
        ((GeocodeSelectionFragment) fragment).saveSelection();
    }

    private void attachFragment() {
        FragmentManager fm = getFragmentManager();

        // After recreation the fragment manager restores the fragment under this tag, so it is
        // reused with its state instead of building a second one; only a newly created fragment
        // gets the data holder argument.
        fragment = fm.findFragmentByTag(GeocodeSelectionFragment.TAG);
        if (fragment == null) {
            fragment = new AddGuidesFragment();

            Bundle args = new Bundle();
            args.putSerializable("data_holder", dataHolder);
            fragment.setArguments(args);
        }

        FragmentTransaction ft = fm.beginTransaction();
        // Replacing with the same tag lets the lookup above find this fragment the next time the
        // activity is created.
        ft.replace(R.id.content, fragment, GeocodeSelectionFragment.TAG);
        ft.commit();
    }
}
