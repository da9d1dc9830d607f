/*
 * Supplies the list views to the inherited documents screen: it inflates the list layout when the
 * parent's onCreateView returns no view, and after view creation looks up the list and empty-text
 * views by id into the inherited fields. onCreate registers this fragment with its own view-change
 * notifier, onViewCreated fires that notifier, and onDestroyView clears every view reference it
 * holds.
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

/**
 * The documents fragment which displays the documents for an itinerary in a list.
 */
public final class DocumentsListFragment extends ItineraryDocumentsFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override public void onViewChanged(HasViews injectionProvider) {
        listView = injectionProvider.internalFindViewById(R.id.list);
        emptyText = injectionProvider.internalFindViewById(R.id.empty_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in bindDependencies lands on it,
        // then restores the previous notifier after the parent's onCreate.
        final OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        this.bindDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    private void bindDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) rootView = inflater.inflate(R.layout.fragment_documents_list, container, false);
        return rootView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        listView = null;
        emptyText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated, so during that call the list and empty-text
        // fields are not yet set.
        injector.notifyViewChanged(this);
    }

    private View rootView;


    @Override
    public <T extends View> T internalFindViewById(int id) {
        final View rootView = this.rootView;
        // Returns null before onCreateView has stored a view and after onDestroyView clears it.
        return rootView == null ? null : rootView.findViewById(id);
    }

}
