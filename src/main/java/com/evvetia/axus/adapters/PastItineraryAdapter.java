/*
 * Lists past itineraries as row views, with trips that have not ended placed first. Items are
 * added in batches through addSorted without automatic notification, so callers must call
 * notifyDataSetChanged to refresh the list. After each refresh, automatic notification is switched
 * off again.
 */
package com.evvetia.axus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvetia.axus.models.PastItinerary;
import com.evvetia.axus.views.PastItineraryListRowView;
import com.evvetia.brownell.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PastItineraryAdapter extends ArrayAdapter<PastItinerary> {

    /**
     * Trips not yet ended come before ended ones; ongoing trips sort by ascending start date and
     * ended trips by descending start date. For example, ongoing trips starting on days 3 and 1
     * and ended trips starting on days 2 and 5 sort as 1, 3, 5, 2.
     */
    private static final Comparator<PastItinerary> itineraryOrder = new Comparator<PastItinerary>() {
        @Override
        public int compare(PastItinerary a, PastItinerary b) {
            return a.hasEnded() == b.hasEnded()
                    ? a.startDate.compareTo(b.startDate) * (a.hasEnded() ? -1 : 1)
                    : (!a.hasEnded() ? -1 : 1);
        }
    };

    public PastItineraryAdapter(Context context) {
        super(context, 0);
        //We make sure we don't call setNotify on change each time we add a new item.
        setNotifyOnChange(false);
    }

    public void addSorted(ArrayList<PastItinerary> items) {
        // Sorts only this batch, in place, which changes the caller's list; items already in the
        // adapter are not reordered against it.
        Collections.sort(items, itineraryOrder);
        super.addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows are cast straight to the row view, so every convertView must come from
        // this adapter's layout.
        PastItineraryListRowView view = (PastItineraryListRowView) convertView;

        if (view == null)
            view = (PastItineraryListRowView) LayoutInflater.
                    from(getContext()).inflate(R.layout.view_past_itinerary_list_row,
                    parent,
                    false);

        view.setContent(getItem(position));

        return view;
    }

    // Reports two view types although every row uses the same layout.
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // ArrayAdapter.notifyDataSetChanged turns automatic notification back on, so it is
        // switched off again to keep later adds silent.
        setNotifyOnChange(false);
    }
}
