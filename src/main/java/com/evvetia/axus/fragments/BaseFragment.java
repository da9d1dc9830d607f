package com.evvetia.axus.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvetia.brownell.R;

import de.greenrobot.event.EventBus;

/**
 * Registers itself with EventBus.getDefault() in onCreate and unregisters in onDestroy, so events reach onEvent
 * only while the fragment exists.
 */
public abstract class BaseFragment extends Fragment {
	/** The two possible configurations of the swip-to-refresh view **/
	protected SwipeRefreshLayout swipeRefresh, swipeRefreshEmpty;
	
	/** Handler for various async activities */
	protected Handler handler = new Handler();
	
	/** 
	 * Convenience method for setting the title on the toolbar 
	 */
	protected void setActivityTitle(String title) {
		getActivity().setTitle(title);
	}
	

	/** 
	 * Initiate refresh for visible SwipeRefreshLayout 
	 */
	protected void setRefreshing(boolean refreshing) {
		
		//update the large refresh area
		if(swipeRefresh != null) {
			// Both layouts are updated because a screen may carry either or both; a missing one is
			// simply skipped.
			swipeRefresh.setRefreshing(refreshing);	
		}
		
		//also update the small refresh area
		if(swipeRefreshEmpty != null) {
			swipeRefreshEmpty.setRefreshing(refreshing);	
		}
		
	}
	
	/** Convenience method */
	protected String getApiUrl() {
		return getActivity().getString(R.string.api_url);
	}
	
	/**
	 * Subclasses must implement this.
	 */
	protected abstract void loadContent();
	
	/** Override if refresh should not be enabled */
	protected boolean isRefreshEnabled() { return true; }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	
		super.onActivityCreated(savedInstanceState);
	
		//find references to pertinent views that may or may not be present
		swipeRefresh = getView().findViewById(R.id.swipe_refresh_container);
		if(swipeRefresh != null) {
			swipeRefresh.setEnabled(isRefreshEnabled());
		}
		
		swipeRefreshEmpty = getView().findViewById(R.id.swipe_refresh_container_empty);
		if(swipeRefreshEmpty != null) {
			swipeRefreshEmpty.setEnabled(isRefreshEnabled());
		}
			
		// Called last so subclasses see the refresh views already looked up and enabled.
		loadContent();	
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		// Only unregisters if registered, since registration is done in onCreate and onDestroy may
		// follow a different path.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
	public void onEvent(Object obj) {}
	
	
}
