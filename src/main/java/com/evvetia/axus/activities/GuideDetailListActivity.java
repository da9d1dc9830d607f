/*
 * Browses one downloaded guide as a stack of menu fragments backed by the guide's local SQLite
 * file. onCreate picks the guide by the intent index, opens its database and, on a fresh start,
 * shows the root menus. Fragments call onGuideSelected to go one level deeper or showGuideContent
 * to open an entry; each call pushes a back stack entry. Fragments read the open database through
 * getDatabase until onDestroy closes it.
 */
package com.evvetia.axus.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import com.evvetia.axus.fragments.GuideContentFragment;
import com.evvetia.axus.fragments.GuideDetailListFragment;
import com.evvetia.axus.models.Downloads;
import com.evvetia.axus.models.GuideOverview;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.PastItinerary;
import com.evvetia.brownell.R;

import java.util.ArrayList;

public class GuideDetailListActivity extends BaseActivity {

    /**
     * Opened in onCreate and closed in onDestroy; the fragments share it through getDatabase.
     */
    private SQLiteDatabase database;

    /**
     * Index into dataHolder.itinerary.guides, taken from the intent with a default of 0 and passed
     * to every fragment.
     */
    private int currentGuideIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_detail_list;
    }

    @Override
    protected void onItinerariesLoaded(ArrayList<Itinerary> itineraries) {

    }

    @Override
    protected void onPastItinerariesLoaded(ArrayList<PastItinerary> pastItineraries) {

    }

    @Override
    public void onBackPressed() {
        // Pops one menu or content level before leaving the activity, so the back button walks up
        // through the guide.
        if (getFragmentManager().getBackStackEntryCount() != 0) {
            getFragmentManager().popBackStack();
        } else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentGuideIndex = getIntent().getIntExtra("current_guide_index", 0);

        openDatabase();

        // On recreation the fragment manager restores the fragments, so the root menu is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            // Show the root menus of the current guide
            showGuideMenu(null);
        }
    }

    @Override
    public void onDestroy() {
        if (database != null)
            database.close();

        super.onDestroy();
    }

    /**
     * Creates the guide menu fragment. Optionally, is a menu is given the id is used to get the
     * menus inside that guide. If no guide was given, the guide at the current index will be used instead
     */
    private void showGuideMenu(GuideOverview guide) {
        Fragment fragment = new GuideDetailListFragment();
        FragmentManager fm = getFragmentManager();
        Bundle args = new Bundle();
        args.putSerializable("data_holder", dataHolder);
        args.putInt("current_guide_index", currentGuideIndex);
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content, fragment);

        // A child menu pushes a back stack entry named from its id and type; the root menu pushes
        // none, so going back from the root leaves the activity.
        if (guide != null) {
            // Clicked on a menu so bring this menu and its children
            args.putString("MENU_ID", guide.id);
            args.putString("MENU_TYPE", guide.type);
            args.putString("MENU_TITLE", guide.name);
            ft.addToBackStack(guide.id + "_" + guide.type);
        } else {
            // Clicked on a guide so bring the root menus related to this guide
            args.putString("MENU_TITLE", dataHolder.itinerary.guides.get(currentGuideIndex).name());
        }

        fragment.setArguments(args);
        ft.commit();
    }

    private void openDatabase() {
        // The stored local path is parsed as a URI and getPath turns it into a filesystem path;
        // SQLiteDatabase.openDatabase throws SQLiteException if that file cannot be opened.
        String path = Uri.parse(dataHolder.itinerary.guides.get(currentGuideIndex)
                .getLocalFilePath(Downloads.getDownloadsFromPref())).getPath();
        database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void onGuideSelected(GuideOverview guide) {
        showGuideMenu(guide);
    }

    public void showGuideContent(GuideOverview guide) {
        Fragment fragment = new GuideContentFragment();
        FragmentManager fm = getFragmentManager();
        Bundle args = new Bundle();
        args.putSerializable("data_holder", dataHolder);
        args.putInt("current_guide_index", currentGuideIndex);
        args.putString("MENU_ID", guide.id);
        args.putString("MENU_TITLE", guide.name);
        args.putString("POI_ID", guide.poiId);
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content, fragment);

        // Content is pushed with no name, so going back returns to the menu it was opened from.
        ft.addToBackStack(null);

        fragment.setArguments(args);
        ft.commit();
    }

    /**
     * Callers must not use the database after onDestroy has closed it.
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }
}
