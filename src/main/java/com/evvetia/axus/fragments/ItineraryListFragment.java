/*
 * Lists the user's itineraries, with an optional logo header and an optional past-trips header
 * above them. A tap either opens the past-itinerary list or opens the tapped itinerary's details.
 * Itineraries live in dataHolder.itineraries: loadInitialData and onEvent both pass them through
 * setItineraries into the adapter, then call refreshList. refreshData asks the activity to reload,
 * and the new list comes back as an ItinerariesEvent. The adapter is created in onCreate, so it
 * exists before loadContent attaches it.
 */
package com.evvetia.axus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.activities.PastItineraryListActivity;
import com.evvetia.axus.activities.BaseActivity;
import com.evvetia.axus.adapters.ItineraryAdapter;
import com.evvetia.axus.events.ItinerariesEvent;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.ItineraryResponse;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.brownell.R;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;

public class ItineraryListFragment extends BaseDataFragment {
   private ItineraryAdapter itineraryAdapter;
   private ListView listView;

   /**
    * If setImageUrl throws, the exception is printed and the view keeps the default image. The
    * height is the activity's panel width, with 30 pixels of padding on every side.
    */
   private NetworkImageView createLogoView(String logoUrl) {
      NetworkImageView networkImageView = new NetworkImageView(this.getActivity());
      networkImageView.setErrorImageResId(R.drawable.default_image);
      networkImageView.setDefaultImageResId(R.drawable.default_image);
      try {
         networkImageView.setImageUrl(logoUrl, HttpExecutor.getImageLoader());
      } catch (Exception e) {
         e.printStackTrace();
      }
      int logoHeight = ((BaseActivity) this.getActivity()).getPanelWidth();
      networkImageView.setPadding(30, 30, 30, 30);
      networkImageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, logoHeight));
      networkImageView.setAdjustViewBounds(true);
      networkImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      return networkImageView;
   }

   private ItineraryAdapter createAdapter() {
      return new ItineraryAdapter(this.getActivity());
   }

   /**
    * List positions count the header views, so the adapter index is position minus the header
    * count. For example, with logo and past-trips headers (count 2), a tap at position 3 opens
    * item 1. The logo header is added as not selectable, and the detail activity receives a holder
    * whose itinerary is the tapped item.
    */
   private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         Intent intent;
         // Position 1 is the past-trips header when that header was added (after the logo header)
         if (position == 1 && listView.getHeaderViewsCount() == 2) {
            ((BaseActivity) getActivity()).loadPastItineraries(true);
            intent = new Intent(ItineraryListFragment.this.getActivity(), PastItineraryListActivity.class);
            intent.putExtra("data_holder", CommonDataHolder.from(ItineraryListFragment.this.dataHolder));
         } else {
            intent = new Intent(ItineraryListFragment.this.getActivity(), ItineraryDetailActivity.class);
            CommonDataHolder holder = CommonDataHolder.from(ItineraryListFragment.this.dataHolder);
            holder.itinerary = itineraryAdapter.getItem(position - listView.getHeaderViewsCount());
            intent.putExtra("data_holder", holder);
         }
         ItineraryListFragment.this.startActivity(intent);
      }
   };

   /**
    * The headers are added before setAdapter, as ListView on older platform versions requires. The
    * past-trips header is added only after a logo header, and only for staff or when traveler lite
    * is not disabled. That leaves a header count of 0, 1 or 2, which the click listener relies on.
    */
   @Override
   protected void loadContent() {
      this.listView = this.getView().findViewById(R.id.list);
      this.listView.setVerticalScrollBarEnabled(false);
      this.listView.setDividerHeight(AppUtils.dpToPx(0.5F));
      this.listView.setOnItemClickListener(this.itemClickListener);
      if (StringUtils.isNotBlank(this.dataHolder.organization.logoUrl)) {
         this.listView.addHeaderView(this.createLogoView(this.dataHolder.organization.logoUrl), this.dataHolder.organization.logoUrl, false);
         if (this.dataHolder.organization.isStaff() || !this.dataHolder.organization.isDisableTravelerLite()) {
            this.listView.addHeaderView(this.createPastTripsLabel(), R.string.past_itineraries, true);
         }
      }
      this.listView.setAdapter(this.itineraryAdapter);
   }

   @Override
   protected void loadInitialData(Bundle bundle) {
      // Starts from the itineraries already held in the data holder; no request is made here.
      this.setItineraries(this.dataHolder.itineraries);
      this.refreshList();
   }

   /**
    * Replaces the stored list and rebuilds the adapter through addSorted. Callers follow it with
    * refreshList, which notifies the adapter and stops the refresh indicator.
    */
   public void setItineraries(ArrayList<Itinerary> itineraries) {
      this.dataHolder.itineraries = itineraries;
      this.itineraryAdapter.clear();
      this.itineraryAdapter.addSorted(itineraries);
   }

   /**
    * The refresh indicator stays on until onEvent or refreshList turns it off.
    */
   @Override
   public void refreshData(boolean forceRefresh) {
      this.setRefreshing(true);
      ((BaseActivity) this.getActivity()).loadItineraries(forceRefresh);
   }

   @Override
   protected boolean shouldLoadOnStart() {
      // Returns whatever ItineraryResponse.isCurrent reports for the held list.
      return ItineraryResponse.isCurrent(this.dataHolder.itineraries);
   }

   public TextView createPastTripsLabel() {
      TextView textView = new TextView(this.getActivity());
      textView.setText(CommonDataHolder.checkEmptyLabel(this.getString(R.string.view_past_trips), this.dataHolder.organization.labelViewPastTrips));
      textView.setBackgroundColor(this.getResources().getColor(R.color.light_brown));
      // Full width and a fixed height of 120 pixels, the text centred on both axes.
      textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 120));
      textView.setGravity(Gravity.CENTER);
      textView.setTextColor(this.getResources().getColor(R.color.dark_gray));
      return textView;
   }

   /**
    * Both loadInitialData and onEvent finish by calling this.
    */
   public void refreshList() {
      this.itineraryAdapter.notifyDataSetChanged();
      this.setRefreshing(false);
   }

   @Override
   public void onCreate(Bundle bundle) {
      // The adapter must exist before loadContent passes it to setAdapter.
      super.onCreate(bundle);
      setHasOptionsMenu(true);
      this.itineraryAdapter = this.createAdapter();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      return inflater.inflate(R.layout.fragment_itinerary_list, container, false);
   }


   /**
    * A null list only stops the refresh indicator and keeps the current entries on screen.
    */
   public void onEvent(ItinerariesEvent event) {
      this.setRefreshing(false);
      if (event.itineraries != null) {
         this.dataHolder.itineraries = event.itineraries;
         this.setItineraries(event.itineraries);
         this.refreshList();
      }
   }
}
