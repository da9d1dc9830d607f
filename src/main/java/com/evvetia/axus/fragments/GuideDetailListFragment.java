package com.evvetia.axus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evvetia.brownell.R;

import i.a.a.a.a_2;
import i.a.a.a.b_2;
import i.a.a.a.c_2;

/**
 * Binds the list view from fragment_guide_detail_list onto the listView field of the base class.
 */
public final class GuideDetailListFragment extends BaseFragment2 implements
    a_2, b_2 {

  private final c_2 injector = new c_2();
  private View rootView;

  private void injectDependencies(Bundle savedInstanceState) {
    c_2.a((b_2) this);
  }

  @Override
  public <T extends View> T a(int id) {
    return rootView == null ? null : (T) rootView.findViewById(id);
  }

  @Override
  public void a(a_2 finder) {
    listView = (ListView) finder.a(R.id.list);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's injector during creation and restores the previous one afterwards,
    // so nested fragments keep their own.
    c_2 previousInjector = c_2.a(injector);
    injectDependencies(savedInstanceState);

    super.onCreate(savedInstanceState);
    c_2.a(previousInjector);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // Inflates its own layout only when the superclass gives no view.
      rootView = inflater.inflate(R.layout.fragment_guide_detail_list, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops view references so the old view tree isn't held after the view is destroyed.
    rootView = null;
    listView = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binds the views once the root view exists; lookups through a() return null before then.
    injector.a((a_2) this);
  }
}
