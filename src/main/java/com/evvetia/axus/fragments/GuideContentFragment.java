/*
 * Binds a guide detail screen's content view and image view to its layout through an
 * OnViewChangedNotifier. onCreate registers the fragment on its own notifier, onCreateView keeps
 * the root view, and onViewCreated fires the notifier so onViewChanged can look both views up by
 * id. onDestroyView clears the root and both view references.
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

public final class GuideContentFragment extends GuideDetailFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private View rootView;

    private void inject(Bundle savedInstanceState) {
        // Registers on whichever notifier is current; onCreate makes that this fragment's own
        // injector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when no root view is held.
        if (this.rootView == null) {
            return null;
        }
        return this.rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // These fields belong to GuideDetailFragment; lookups that find no view leave them null.
        this.webView = finder.internalFindViewById(R.id.content);
        this.imageView = finder.internalFindViewById(R.id.image);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped for this fragment's own during registration and then put
        // back, so the registration lands only on this injector.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            // Inflates fragment_guide_detail only if the superclass supplies no view.
            this.rootView = inflater.inflate(R.layout.fragment_guide_detail, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.webView = null;
        this.imageView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated; this call triggers onViewChanged, which binds the
        // views.
        this.injector.notifyViewChanged(this);
    }
}
