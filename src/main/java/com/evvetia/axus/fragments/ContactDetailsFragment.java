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

/**
 * Fragment subclass for pop up details of contact itself
 */

public final class ContactDetailsFragment extends AdvisorDialogFragment implements HasViews, OnViewChangedListener
{
	private View contentView;
	/**
	 * One helper per instance, shared by onCreate and onViewCreated.
	 */
	private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

	private void registerInjector(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

	@Override
	public <T extends View> T internalFindViewById(int id)
	{
		// Returns null when there is no view, e.g. after onDestroyView.
		return contentView == null?null:(T)contentView.findViewById(id);
	}
	
	@Override
	public void onViewChanged(HasViews finder) {
		Button button = finder.internalFindViewById(R.id.submit);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The previous OnViewChangedNotifier state is saved, this fragment registered during super.onCreate, and
		// that state restored after, so the change covers only this call.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(helper);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		contentView = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView == null)
        {
            // The parent dialog supplies no view by default, so this layout is usually inflated.
            contentView = inflater.inflate(R.layout.fragment_show_contact_details, container, false);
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
		// Runs after the view exists so the helper's lookups through internalFindViewById() find their views.
		helper.notifyViewChanged(this);	
	}
}
