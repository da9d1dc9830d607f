/*
 * Adds view binding to BaseGuideDetailListFragment: a per-fragment notifier registers this
 * fragment as a listener during onCreate, then fills listView once the root view exists.
 * onCreateView keeps the parent's view if it returns one, or else inflates the detail list layout.
 * Lookups go through rootView and return null when it is unset, and onDestroyView clears both
 * references.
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

public final class GuideDetailListFragment extends BaseGuideDetailListFragment implements
    HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  private View rootView;

  private void injectDependencies(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    listView = finder.internalFindViewById(R.id.list);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The global notifier is swapped for this fragment's own while registering, then restored, so
    // registration lands on this instance's injector only.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
    injectDependencies(savedInstanceState);

    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Inflates the detail list layout only when the parent supplied no view.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_guide_detail_list, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the references stops this fragment from holding views that were destroyed.
    rootView = null;
    listView = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binds the views once the root view exists; lookups through internalFindViewById() return null before then.
    injector.notifyViewChanged(this);
  }
}
