/*
 * Binds listView for the booking summary list. The fragment registers with its own notifier during
 * onCreate and builds or inflates the summary list layout in onCreateView. After onViewCreated it
 * looks up the list by id, and the base class then attaches its adapter, click listener and scroll
 * logic to that list.
 */
package com.evvetia.axus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvetia.brownell.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookingSummaryListFragment extends BaseBookingSummaryListFragment
    implements HasViews, OnViewChangedListener {

  private View rootView;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  private void inject(Bundle bundle) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override public <T extends View> T internalFindViewById(int id) {
    // Without a root view, before creation or after destruction, no lookup is possible.
    if (rootView == null) return null;
    return rootView.findViewById(id);
  }

  @Override public void onViewChanged(HasViews finder) {
    listView = finder.internalFindViewById(R.id.list);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // this fragment's notifier is active only while super.onCreate runs
    OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(injector);
    inject(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores the notifier that was active before, once super.onCreate has run with this
    // fragment's one in place.
    OnViewChangedNotifier.replaceNotifier(previousViewInjector);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_booking_summary_list, container, false);
    }
    return rootView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    // Cleared along with the view, so the base class holds no reference to a destroyed list.
    listView = null;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    injector.notifyViewChanged(this);
  }
}
