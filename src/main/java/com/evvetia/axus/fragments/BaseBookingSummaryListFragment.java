/*
 * Shows an itinerary's booking summaries in a sticky-header list and opens the booking detail
 * screen for a tapped row. onCreate builds the adapter and registers an observer on it, and
 * loadContent attaches that adapter and the click listener to listView, so a subclass must assign
 * listView first. setItinerary pushes the organization and the itinerary overview into the
 * adapter, and refreshList then notifies the adapter, which fires the observer. On the first data
 * change after a fresh start with an unfinished itinerary, the observer scrolls the list to
 * today's row.
 */
package com.evvetia.axus.fragments;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evvetia.axus.activities.BaseActivity;
import com.evvetia.axus.activities.BookingDetailActivity;
import com.evvetia.axus.adapters.BookingSummaryAdapter;
import com.evvetia.axus.events.ItineraryEvent;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BaseBookingSummaryListFragment
        extends BaseDataFragment {

    private BookingSummaryAdapter adapter;
    /**
     * Starts true only on a fresh creation and is cleared inside the posted runnable, so at most
     * one scroll to today is attempted.
     */
    protected boolean pendingScroll;
    protected StickyListHeadersListView listView;

    private BookingSummaryAdapter createAdapter() {
        return new BookingSummaryAdapter(getActivity());
    }

    @Override
    protected void loadContent() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void loadInitialData(Bundle savedInstanceState) {
        // Re-applies the itinerary already in dataHolder so the adapter has data before
        // refreshList notifies it.
        setItinerary(dataHolder.itinerary);
        refreshList();
    }

    /**
     * Needs a non-null itinerary, because its overview is read at once; the adapter's observers
     * only hear of the new data once refreshList or another notify runs.
     */
    public void setItinerary(Itinerary itinerary) {
        dataHolder.itinerary = itinerary;
        adapter.setData(
                dataHolder.organization, dataHolder.itinerary.overview);
    }

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BookingSummary bookingSummary = adapter.getItem(position);
            // The adapter row index is mapped back through summaryPositions to the summary's own
            // position, and that value is what the detail screen receives as position.
            int actualPosition = adapter.summaryPositions.get(bookingSummary);
            Intent intent = new Intent(getActivity(), BookingDetailActivity.class);
            // The detail screen gets its own holder built from this one, with the current
            // itinerary set on it explicitly.
            CommonDataHolder commonDataHolder = CommonDataHolder.from(dataHolder);
            commonDataHolder.itinerary = dataHolder.itinerary;
            intent.putExtra("data_holder", commonDataHolder);
            intent.putExtra("position", actualPosition);
            startActivity(intent);
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (pendingScroll) {
                // Posting defers the scroll until the list view has handled the change, so
                // setSelection sees the new rows.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the lookup, so later data changes never scroll again,
                        // even when today has no row.
                        pendingScroll = false;
                        int position = adapter.getTodayPosition();
                        // -1 means there is no row for today, and the list is left where it is.
                        if (position != -1) {
                            listView.setSelection(position);
                        }
                    }
                });
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated from saved state never auto-scrolls, and neither does one whose
        // itinerary has ended; dataHolder.itinerary must already be set here.
        pendingScroll = !dataHolder.itinerary.hasEnded() && savedInstanceState == null;
        setHasOptionsMenu(true);
        adapter = createAdapter();
        adapter.registerDataSetObserver(dataObserver);
    }

    @Override
    protected void refreshData(boolean updateFromNetwork) {
        ((BaseActivity) getActivity()).loadItineraries(updateFromNetwork);
    }

    @Override
    public void onDestroy() {
        // Null when onCreate never reached createAdapter.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        super.onDestroy();
    }

    @Override
    protected boolean shouldLoadOnStart() {
        return true;
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
        setRefreshing(false);
    }

    public void onEvent(ItineraryEvent event) {
        // Refreshing stops even when the event carries no itinerary; a null itinerary leaves the
        // list and dataHolder unchanged.
        setRefreshing(false);
        if (event.itinerary != null) {
            dataHolder.itinerary = event.itinerary;
            setItinerary(event.itinerary);
            refreshList();
        }
    }
}
