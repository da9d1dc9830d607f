package com.evvetia.axus.fragments;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvetia.axus.models.utils.CommonDataHolder;

/**
 * A base fragment that handles data exchange and refresh
 */
public abstract class BaseDataFragment extends BaseFragment 
{
	/** Data holder */
	protected CommonDataHolder dataHolder;
	
	/**
	 * Subclasses must override this 
	 */
	protected abstract void refreshData(boolean refresh);
	
	protected abstract void loadInitialData(Bundle savedInstanceState);
	
	/** Whether to load the initial data on start instead of refreshing **/
	protected abstract boolean shouldLoadOnStart();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		//set refresh handler
		if(swipeRefresh != null) {
			// A user swipe passes true; the start-up path below passes false.
			swipeRefresh.setOnRefreshListener(() -> refreshData(true));
		}
		
		if(swipeRefreshEmpty != null) {
			swipeRefreshEmpty.setOnRefreshListener(() -> refreshData(true));
		}
		
		// Exactly one of the two loads runs on start, chosen by the subclass.
		if(shouldLoadOnStart()) {
			loadInitialData(savedInstanceState);
		}
		else {
			refreshData(false);
		}
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		//load data holder
		this.dataHolder = (CommonDataHolder)this.getArguments().getSerializable("data_holder");
		if(savedInstanceState != null) {
			// Saved state takes precedence over the original arguments after recreation.
			this.dataHolder = (CommonDataHolder)savedInstanceState.getSerializable("data_holder");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		state.putSerializable("data_holder", dataHolder);
	}

	
	
}
