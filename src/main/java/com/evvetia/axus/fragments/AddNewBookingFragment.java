package com.evvetia.axus.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evvetia.brownell.R;

import i.a.a.a.a_2;
import i.a.a.a.b_2;
import i.a.a.a.c_2;

/**
 * Binds the booking form views, wires the submit button, then styles the form through setUpForm.
 */
public final class AddNewBookingFragment extends AddBookingDialogFragment implements a_2, b_2 {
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
		activityNameInput = finder.a(R.id.activityName);
		dateInput = finder.a(R.id.date);
		timeInput = finder.a(R.id.time);
		notesInput = finder.a(R.id.notes);
		priceInput = finder.a(R.id.price);
		submitButton = finder.a(R.id.submit);

		// The click listener is attached only when the layout provides a submit button.
		if (submitButton != null) {
			((Button) submitButton).setOnClickListener(new Button.OnClickListener() {
				public void onClick(android.view.View view) {
					submitBooking();
				}

			});
		}
		// This runs after binding, since setUpForm dereferences every bound input.
		setUpForm();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The previous injector is restored after super.onCreate so the swap does not leak to
		// other fragments.
		c_2 last = c_2.a(injector);
		inject(savedInstanceState);
		super.onCreate(savedInstanceState);
		c_2.a(last);
	}

	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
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
		// The form views are cleared with the view; the pickers still reference the old fields
		// until they are recreated.
		activityNameInput = null;
		dateInput = null;
		timeInput = null;
		notesInput = null;
		priceInput = null;
		submitButton = null;
	}

	@Override
	public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		injector.a((a_2) this);
	}

}
