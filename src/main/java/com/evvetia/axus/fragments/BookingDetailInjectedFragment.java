/*
 * Binds the booking detail fragment's webView and headerImage to views in its layout. During
 * onCreate it registers itself with its own notifier. The root view comes from the superclass when
 * it returns one, and otherwise from inflating the booking detail layout. Once the view exists,
 * the two views are looked up by id in that root view.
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

public final class BookingDetailInjectedFragment extends BookingDetailFragment
    implements HasViews, OnViewChangedListener {

  private View rootView;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  private void inject(Bundle bundle) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView has run and after onDestroyView.
    if (rootView == null) return null;
    return rootView.findViewById(id);
  }

  @Override public void onViewChanged(HasViews finder) {
    webView = finder.internalFindViewById(R.id.content);
    headerImage = finder.internalFindViewById(R.id.image);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // this fragment's notifier is active only while super.onCreate runs
    OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(injector);
    inject(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Puts back the previously active notifier, so later registrations don't land on this
    // fragment's one.
    OnViewChangedNotifier.replaceNotifier(previousViewInjector);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_booking_detail, container, false);
    }
    return rootView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    // Dropping the view references lets the destroyed views be released; they are filled again on
    // the next onViewCreated.
    webView = null;
    headerImage = null;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs onViewChanged once rootView is set, so the id lookups find the inflated views.
    injector.notifyViewChanged(this);
  }
}
