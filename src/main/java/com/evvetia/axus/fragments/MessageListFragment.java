package com.evvetia.axus.fragments;

import android.os.Bundle;
import android.view.View;

import com.evvetia.brownell.R;

import i.a.a.a.a_2;
import i.a.a.a.b_2;
import i.a.a.a.c_2;

/**
 * Binds the message list, input and empty view into the inherited fields once the view exists.
 */
public final class MessageListFragment extends ItineraryMessagesFragment implements a_2, b_2 {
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
		messageList = finder.a(R.id.list);
		messageInput = finder.a(R.id.newMessage);
		emptyView = finder.a(R.id.empty_view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this fragment's injector current while super.onCreate runs, then restores the
		// previous one so nested fragments are unaffected.
		c_2 last = c_2.a(injector);
		inject(savedInstanceState);
		super.onCreate(savedInstanceState);
		c_2.a(last);
	}

	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		// The layout is inflated only when the superclass supplies no view.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The view references are cleared so the retained fragment does not hold views that are
		// being destroyed.
		rootView = null;
		messageList = null;
		messageInput = null;
		emptyView = null;
	}

	@Override
	public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		injector.a((a_2) this);
	}

}
