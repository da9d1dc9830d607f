package com.evvetia.axus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvetia.brownell.R;

import i.a.a.a.a_2;
import i.a.a.a.b_2;
import i.a.a.a.c_2;

/**
 * Fragment subclass for pop up details of contact itself
 */

public final class ContactDetailsFragment extends AdvisorDialogFragment implements a_2, b_2
{
	private View contentView;
	/**
	 * One helper per instance, shared by onCreate and onViewCreated.
	 */
	private final c_2 helper = new c_2();

	private void registerInjector(Bundle savedInstanceState)
    {
        c_2.a((b_2) this);
    }

	@Override
	public <T extends View> T a(int id)
	{
		// Returns null when there is no view, e.g. after onDestroyView.
		return contentView == null?null:(T)contentView.findViewById(id);
	}
	
	@Override
	public void a(a_2 finder) {
		Button button = (Button) finder.a(R.id.submit);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The previous c_2 state is saved, this fragment registered during super.onCreate, and
		// that state restored after, so the change covers only this call.
		c_2 newInjector = c_2.a(helper);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(newInjector);
	}
	@Override
	public View onCreateView(LayoutInflater input, ViewGroup container,
			Bundle savedInstanceState)
	{
		contentView = super.onCreateView(input, container, savedInstanceState);
        if(contentView == null)
        {
            // The parent dialog supplies no view by default, so this layout is usually inflated.
            contentView = input.inflate(R.layout.fragment_show_contact_details, container, false);
        }
        return contentView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Cleared so lookups after the view is destroyed return null instead of reaching old
		// views.
		contentView = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Runs after the view exists so the helper's lookups through a() find their views.
		helper.a((a_2) this);	
	}
}
