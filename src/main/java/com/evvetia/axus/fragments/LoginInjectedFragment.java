/*
 * Fills LoginFragment's protected view fields using the androidannotations view-notifier
 * mechanism. onCreate swaps in this fragment's own notifier while it registers itself, then
 * restores the previous one. After the view is created, notifyViewChanged calls onViewChanged,
 * which looks up each field by id in rootView. onDestroyView clears rootView and every field.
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

public final class LoginInjectedFragment extends LoginFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewInjector;
    private View rootView;

    {
        this.viewInjector = new OnViewChangedNotifier();
    }

    /**
     * Registration goes to whichever notifier is current, so onCreate must have swapped in
     * viewInjector before this runs.
     */
    private void injectViews(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Returns null before onCreateView has stored rootView, and again after onDestroyView clears
     * it.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (this.rootView == null) {
            return null;
        }
        return this.rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews views) {
        welcomeMessageView = views.internalFindViewById(R.id.welcome_message);
        authCodeField = views.internalFindViewById(R.id.authentication_code);
        userIdField = views.internalFindViewById(R.id.user_id);
        logoView = views.internalFindViewById(R.id.logo);
        submitButton = views.internalFindViewById(R.id.submit);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The previous notifier is put back after super.onCreate, so the registration stays
        // confined to this fragment's notifier.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        this.injectViews(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // LoginFragment inflates fragment_login here; the inflate below runs only if that returns
        // null.
        this.rootView = super.onCreateView(inflater, container, bundle);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_login, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the references keeps the fragment from holding the old views once its view is
        // destroyed.
        super.onDestroyView();
        this.rootView = null;
        this.welcomeMessageView = null;
        this.authCodeField = null;
        this.userIdField = null;
        this.logoView = null;
        this.submitButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Injection runs here, after rootView is set, so each lookup in onViewChanged finds its
        // view.
        this.viewInjector.notifyViewChanged(this);
    }
}
