/*
 * Binds ItineraryMessagesFragment's messageList, messageInput and emptyView to the
 * fragment_message_list layout through AndroidAnnotations' OnViewChangedNotifier. onCreate
 * installs this instance's notifier while super.onCreate runs, so inject registers the fragment
 * there, and then restores the previous one. onViewCreated triggers onViewChanged, which finds the
 * views under the held root. onDestroyView clears the root and the three view fields.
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

public final class MessageListFragment extends ItineraryMessagesFragment implements HasViews, OnViewChangedListener {
	private View rootView;
	private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
	private void inject(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		final View rootView = this.rootView;
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		messageList = finder.internalFindViewById(R.id.list);
		messageInput = finder.internalFindViewById(R.id.newMessage);
		emptyView = finder.internalFindViewById(R.id.empty_view);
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
		// The layout is inflated here only when the parent class returns no view.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
		messageList = null;
		messageInput = null;
		emptyView = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after super.onViewCreated, so the parent's own view setup happens before these
		// fields are assigned.
		injector.notifyViewChanged(this);
	}

}
