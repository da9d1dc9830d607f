/*
 * Supplies the view layer for AddBookingDialogFragment. It inflates fragment_add_new_booking and,
 * once the view exists, binds the six form fields through AndroidAnnotations'
 * OnViewChangedNotifier. The notifier swap in onCreate sends registration to this instance's
 * injector. onViewCreated then triggers onViewChanged, which wires the submit button to
 * submitBooking and runs setUpForm. onDestroyView drops every view reference so that none outlives
 * the view.
 */
package com.evvetia.axus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvetia.brownell.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddNewBookingFragment extends AddBookingDialogFragment implements HasViews, OnViewChangedListener {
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
		activityNameInput = finder.internalFindViewById(R.id.activityName);
		dateInput = finder.internalFindViewById(R.id.date);
		timeInput = finder.internalFindViewById(R.id.time);
		notesInput = finder.internalFindViewById(R.id.notes);
		priceInput = finder.internalFindViewById(R.id.price);
		submitButton = finder.internalFindViewById(R.id.submit);

		if (submitButton != null) {
			submitButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View view) {
					submitBooking();
				}

			});
		}
		// Must come after the fields are assigned, because setUpForm styles them and builds the
		// pickers. It runs again each time the view is created, replacing the pickers.
		setUpForm();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The previous notifier is restored after super.onCreate, so registration applies only to
		// this instance.
		OnViewChangedNotifier last = OnViewChangedNotifier.replaceNotifier(injector);
		inject(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(last);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_add_new_booking, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
		activityNameInput = null;
		dateInput = null;
		timeInput = null;
		notesInput = null;
		priceInput = null;
		submitButton = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		injector.notifyViewChanged(this);
	}

}
