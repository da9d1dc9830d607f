/*
 * Adds view binding to BaseGuidesFragment: onCreate registers this fragment with its own notifier,
 * and onViewCreated fills listView, emptyView and addGuidesButton from the root view. onCreateView
 * keeps the parent's view if it returns one, or else inflates the guides list layout.
 * onDestroyView nulls all four references so the destroyed views are not kept.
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

public final class GuidesFragment extends BaseGuidesFragment implements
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
    emptyView = finder.internalFindViewById(R.id.empty_view);
    addGuidesButton = finder.internalFindViewById(R.id.add_guides);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The global notifier is swapped for this fragment's own while registering, then restored, so
    // other fragments' registrations are untouched.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
    injectDependencies(savedInstanceState);

    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // Inflates the guides list layout only when the parent supplied no view.
      rootView = inflater.inflate(R.layout.fragment_guides_list, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    listView = null;
    emptyView = null;
    addGuidesButton = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The views are bound only here, after the root view exists; before this point the lookups
    // return null.
    injector.notifyViewChanged(this);
  }
}
