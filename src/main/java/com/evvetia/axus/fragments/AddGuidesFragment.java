/*
 * Binds GeocodeSelectionFragment's listView and searchView to the fragment_add_guides layout
 * through AndroidAnnotations' OnViewChangedNotifier. While onCreate runs, this instance's notifier
 * is installed so that inject registers the fragment with it, and the previous notifier is
 * restored afterwards. Once the view exists, notifyViewChanged calls onViewChanged, which looks
 * the views up under the held root. onDestroyView clears the root and both view fields.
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

public final class AddGuidesFragment extends GeocodeSelectionFragment implements HasViews, OnViewChangedListener {
	private View rootView;
	private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
	private void inject(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, when no root is held.
		final View rootView = this.rootView;
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		listView = finder.internalFindViewById(R.id.list);
		searchView = finder.internalFindViewById(R.id.guide_search);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier last = OnViewChangedNotifier.replaceNotifier(injector);
		inject(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(last);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates fragment_add_guides only when the parent class supplies no view.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_add_guides, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
		listView = null;
		searchView = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		injector.notifyViewChanged(this);
	}

}
