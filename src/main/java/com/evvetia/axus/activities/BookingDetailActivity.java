/*
 * Pages through the bookings of one itinerary and lets the user delete the booking shown. onCreate
 * reads the start position, builds the pager and adapter, then notifies the adapter so the
 * observer selects the starting page once. Each page selection updates currentPosition, the title,
 * the subtitle and the menu. A delete calls the service off the main thread and reloads
 * itineraries on success; onItinerariesLoaded then posts the refreshed itinerary and list on the
 * event bus and closes the screen.
 */
package com.evvetia.axus.activities;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.evvetia.axus.Application;
import com.evvetia.axus.adapters.BookingPagerAdapter;
import com.evvetia.axus.events.ItinerariesEvent;
import com.evvetia.axus.events.ItineraryEvent;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.DeleteBookingResponse;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.PastItinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.services.DeleteBookingService;
import com.evvetia.axus.services.ErrorNotifier;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.brownell.R;

import de.greenrobot.event.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class BookingDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    private BookingPagerAdapter pagerAdapter;

    /**
     * Index into pagerAdapter.summaries for the page on screen; the menu methods read it, so it
     * must stay a valid index.
     */
    private int currentPosition;

    /**
     * Kept so that a new delete, or onDestroy, can unsubscribe a pending request and stop its
     * callbacks.
     */
    private Subscription deleteRequest;

    /**
     * Guards the observer so that only the first data change triggers a page selection.
     */
    private boolean adapterReady;

    private DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Clamps the wanted page to the last one, e.g. position 5 with 3 summaries gives 2.
            // Later changes are ignored, so the initial title and menu state come from this single
            // call.
            int selectedIndex = Math.min(currentPosition, pagerAdapter.getCount() - 1);
            if (!adapterReady) {
                adapterReady = true;
                onPageSelected(selectedIndex);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booking_detail;
    }

    @Override
    protected void onItinerariesLoaded(ArrayList<Itinerary> itineraries) {
        setLoading(false);

        // Post the updated instance of the 'current' itinerary along with the full list
        Itinerary currentItinerary = itineraries != null
                ? AppUtils.findFirstMatch(itineraries, Itinerary.itineraryByKey(dataHolder.itinerary.key)).second
                : null;

        // Both events are posted before finish, so listeners receive the refreshed data; with a
        // null list, the itinerary event carries null.
        EventBus.getDefault().post(new ItineraryEvent(currentItinerary));
        EventBus.getDefault().post(new ItinerariesEvent(itineraries));

        // This runs on every itinerary load, so any load closes this screen.
        finish();
    }

    @Override
    protected void onPastItinerariesLoaded(ArrayList<PastItinerary> pastItineraries) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting page comes from the intent extra, defaulting to 0, and a saved state
        // overrides it.
        currentPosition = getIntent().getIntExtra("position", 0);
        if (savedInstanceState != null)
            currentPosition = savedInstanceState.getInt("position");
        findViews();
        setupPager();
        // Forces a data change so adapterObserver runs once and selects the starting page.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Detaching the observer and cancelling the delete keeps callbacks from reaching a
        // destroyed activity.
        if (pagerAdapter != null)
            pagerAdapter.unregisterDataSetObserver(adapterObserver);

        if (deleteRequest != null)
            deleteRequest.unsubscribe();

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_booking_detail, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.delete_booking);
        if (item != null)
            item.setVisible(pagerAdapter.summaries.get(currentPosition).supportsDeletion(dataHolder.itinerary));

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.delete_booking:
                deleteBooking(pagerAdapter.summaries.get(currentPosition).id);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void deleteBooking(String identifier) {
        // Cancels an earlier delete that is still running, so only the latest request's callbacks
        // fire.
        if (deleteRequest != null)
            deleteRequest.unsubscribe();

        setLoading(true);

        deleteRequest = new DeleteBookingService(getApiUrl())
                .deleteBooking(dataHolder.authCode, identifier)
                .subscribeOn(Application.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeleteBookingResponse>() {
                    @Override
                    public void onNext(DeleteBookingResponse deleteBookingResponse) {
                        // Loading stays on through the reload, and onItinerariesLoaded clears it.
                        loadItineraries(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ErrorNotifier.getInstance().reportError(t);
                        // On failure the error is reported, loading is cleared and the screen
                        // stays open.
                        setLoading(false);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private void showSummary(int position) {
        String title = CommonDataHolder.checkEmptyLabel(getString(R.string.itinerary_detail_activity), dataHolder.itinerary.labelDetails);
        BookingSummary summary = pagerAdapter.summaries.get(position);
        setStyledTitle(title);
        // The subtitle is the heading of the overview that the adapter maps to this summary.
        showSubtitle(pagerAdapter.overviewBySummary.get(summary).heading);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored first because showSummary and the menu callbacks read this index.
        currentPosition = position;
        showSummary(position);
        invalidateOptionsMenu();
    }

    private void setupPager() {
        // Any earlier adapter loses the observer before a new adapter replaces it, so only one
        // adapter drives page selection.
        if (pagerAdapter != null)
            pagerAdapter.unregisterDataSetObserver(adapterObserver);

        pagerAdapter = new BookingPagerAdapter(getFragmentManager(), this);
        // The observer is registered before setData and setAdapter, so it is in place before any
        // data change they cause.
        pagerAdapter.registerDataSetObserver(adapterObserver);
        viewPager.addOnPageChangeListener(this);
        pagerAdapter.setData(dataHolder);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
    }

    private void findViews() {
        viewPager = findViewById(R.id.pager);
    }
}
