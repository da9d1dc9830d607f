/*
 * Lists the guides of the current itinerary and reacts to taps and refreshes. onCreate builds the
 * adapter, and loadInitialData fills it from the data holder's itinerary. loadContent wires the
 * list, its empty view and scroll-aware pull-to-refresh. A tap opens the guide detail screen if
 * the guide's file was already downloaded, or else starts a download through the host activity.
 * Refreshes and results from the add-guides screen ask the host activity to reload itineraries,
 * and an ItineraryEvent swaps in a new itinerary.
 */
package com.evvetia.axus.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvetia.axus.activities.AddGuidesActivity;
import com.evvetia.axus.activities.BaseActivity;
import com.evvetia.axus.activities.GuideDetailListActivity;
import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.adapters.GuideAdapter;
import com.evvetia.axus.events.ItineraryEvent;
import com.evvetia.axus.models.Downloads;
import com.evvetia.axus.models.Guide;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.brownell.R;

public class BaseGuidesFragment extends BaseDataFragment {
  private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
      // List positions include header rows, so the header count is subtracted to get the adapter
      // index: with one header, tapping position 3 opens guide 2.
      Guide guide = adapter.getItem(position - listView.getHeaderViewsCount());
      // Each message comes from checkEmptyLabel, given the resource default and the itinerary's
      // own label.
      String noApplicationForFileType = CommonDataHolder.checkEmptyLabel(getString(R.string.no_application_for_filetype), dataHolder.itinerary.labelNoApplicationForFiletype);
      String noDownloadLabel = CommonDataHolder.checkEmptyLabel(getString(R.string.have_not_downloaded), dataHolder.itinerary.labelHaveNotDownloaded);
      // The download check uses the guide's URL as its key in the stored downloads.
      if (Downloads.getDownloadsFromPref().isUrlDownloaded(guide.url())) {
        try {
          CommonDataHolder extras = CommonDataHolder.from(dataHolder);
          extras.itinerary = dataHolder.itinerary;
          Intent detail = new Intent(getActivity(), GuideDetailListActivity.class);
          detail.putExtra("data_holder", extras);
          detail.putExtra("current_guide_index", position - listView.getHeaderViewsCount());
          startActivity(detail);
        } catch (ActivityNotFoundException e) {
          Toast.makeText(getActivity(), noApplicationForFileType, Toast.LENGTH_LONG).show();
        }
      } else {
        // After the message, the host is asked to download the guide; the host must be an
        // ItineraryDetailActivity or the cast throws.
        Toast.makeText(getActivity(), noDownloadLabel, Toast.LENGTH_LONG).show();
        ((ItineraryDetailActivity) getActivity()).downloadDocument(guide, true);
      }
    }
  };
  private GuideAdapter adapter;
  protected ListView listView;
  protected TextView emptyView;
  protected Button addGuidesButton;
  private final View.OnClickListener onAddGuidesClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      final Intent intent = new Intent(getActivity(), AddGuidesActivity.class);
      final CommonDataHolder extras = CommonDataHolder.from(dataHolder);
      extras.itinerary = dataHolder.itinerary;
      intent.putExtra("data_holder", extras);
      // Request code 1 is the one onActivityResult handles.
      startActivityForResult(intent, 1);
    }
  };

  /**
   * Replaces the adapter contents with the itinerary's guides; the adapter is created in onCreate,
   * so this must not run earlier.
   */
  public void setItinerary(Itinerary itinerary) {
    dataHolder.itinerary = itinerary;
    adapter.clear();
    adapter.addAll(itinerary.guides);
  }

  @Override
  protected void loadInitialData(final Bundle savedInstanceState) {
    setItinerary(dataHolder.itinerary);
    refreshGuides();
  }

  @Override
  protected void loadContent() {
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(onItemClickListener);
    listView.setEmptyView(swipeRefreshEmpty);
    String emptyViewText = CommonDataHolder.checkEmptyLabel(getString(R.string.no_guides_to_display), dataHolder.itinerary.labelNoGuidesToDisplay);
    emptyView.setText(emptyViewText);
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
      }

      @Override public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int topRowVerticalPosition = listView.getChildCount() == 0 ?
            0 : listView.getChildAt(0).getTop();
        // Pull-to-refresh is enabled only when the first row is fully at the top: first item 0
        // with top 0 enables it, while a top of -20 after a small scroll disables it.
        swipeRefresh.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
      }
    });
    // The button is made visible only when the itinerary allows adding guides; otherwise it keeps
    // its layout visibility.
    if (dataHolder.itinerary.canAddGuides) {
      addGuidesButton.setVisibility(View.VISIBLE);
      addGuidesButton.setOnClickListener(onAddGuidesClickListener);
    }
  }

  /**
   * Delegates to the host BaseActivity's loadItineraries; the result goes to that activity's
   * onItinerariesLoaded hook, not to this fragment.
   */
  @Override
  protected void refreshData(boolean force) {
    ((BaseActivity) getActivity()).loadItineraries(force);
  }

  @Override
  protected boolean shouldLoadOnStart() {
    return true;
  }

  public GuideAdapter createAdapter() {
    return new GuideAdapter(getActivity());
  }

  public void refreshGuides() {
    // Redraws the list and stops the refresh indicator.
    adapter.notifyDataSetChanged();
    setRefreshing(false);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
    case 1:
      switch (resultCode) {
      // This result from the add-guides screen forces a reload of the itineraries.
      case Activity.RESULT_FIRST_USER:
        // Shows the refresh indicator before forcing a reload; refreshGuides clears it when it
        // next runs.
        setRefreshing(true);
        refreshData(true);
        break;
      default:
        break;
      }
      break;
    default:
      super.onActivityResult(requestCode, resultCode, data);
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created here so the data and view methods that follow find the adapter ready.
    adapter = createAdapter();
  }

  public void onEvent(ItineraryEvent event) {
    Itinerary itinerary = event.itinerary;
    // A null itinerary is ignored and the current guides stay on screen.
    if (itinerary != null) {
      setItinerary(itinerary);
      refreshGuides();
    }
  }
}
