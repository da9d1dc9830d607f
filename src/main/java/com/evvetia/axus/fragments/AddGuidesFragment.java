package com.evvetia.axus.fragments;

import android.os.Bundle;
import android.view.View;

import com.evvetia.brownell.R;

import i.a.a.a.a_2;
import i.a.a.a.b_2;
import i.a.a.a.c_2;

/**
 * Binds the list and the guide search view into the fields that GeocodeSelectionFragment reads in
 * loadContent.
 */
public final class AddGuidesFragment extends GeocodeSelectionFragment implements a_2, b_2 {
	private View rootView;
	private final c_2 injector = new c_2();
	private void inject(Bundle savedInstanceState) {
		c_2.a((b_2) this);
	}

	@Override
	public <T extends View> T a(int id) {
		final View rootView = this.rootView;
		return rootView == null ? null : (T) rootView.findViewById(id);
	}

	@Override
	public void a(a_2 finder) {
		listView = finder.a(R.id.list);
		searchView = finder.a(R.id.guide_search);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The previous injector is swapped back after super.onCreate so injection stays scoped to
		// this fragment.
		c_2 last = c_2.a(injector);
		inject(savedInstanceState);
		super.onCreate(savedInstanceState);
		c_2.a(last);
	}

	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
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
		// Nulling the views matters because the parent calls setRetainInstance(true) and outlives
		// each view.
		listView = null;
		searchView = null;
	}

	@Override
	public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		injector.a((a_2) this);
	}

}
