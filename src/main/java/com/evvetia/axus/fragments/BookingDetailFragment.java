/*
 * Renders one booking's detail as an HTML page in a WebView. onCreate reads the data holder,
 * booking summary and overview from the arguments; BaseFragment.onActivityCreated then calls
 * loadContent to set up the WebView and header image, before this class's onActivityCreated
 * resolves the detail and builds the page. The page comes from a template string resource whose
 * placeholder tokens are replaced with CSS, script, JSON of the summary, overview and detail, and
 * colour values. Every link tapped in the page is handed to an outside app through an ACTION_VIEW
 * intent.
 */
package com.evvetia.axus.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.evvetia.axus.Application;
import com.evvetia.axus.activities.BaseActivity;
import com.evvetia.axus.models.BookingOverview;
import com.evvetia.axus.models.BookingSummary;
import com.evvetia.axus.models.utils.BookingDetail;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.axus.utils.DebugLog;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.brownell.R;

import org.apache.commons.lang3.StringUtils;

public class BookingDetailFragment extends BaseFragment
{
	protected CommonDataHolder dataHolder;
	protected BookingSummary bookingSummary;
	/**
	 * webView and headerImage must be assigned before BaseFragment.onActivityCreated calls
	 * loadContent, which uses both.
	 */
	protected WebView webView;
	protected NetworkImageView headerImage;
	protected BookingOverview bookingOverview;
	
	/** Subclasses may override this to load their own detail */
	protected BookingDetail getBookingDetail() {
	    // May return null; onActivityCreated then hides the header image.
	    return bookingSummary.getCorrespondingDetail(dataHolder.itinerary);
	}
	
	@Override
	protected void loadContent()
	{
		
		//setup the web view
		WebSettings settings = webView.getSettings();
		settings.setDomStorageEnabled(true);
		
		// The same placeholder shows while loading and after a failed load.
		headerImage.setErrorImageResId(R.drawable.default_image);
		headerImage.setDefaultImageResId(R.drawable.default_image);
		
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setJavaScriptEnabled(true);
		// Uses cached resources even when stale, reaching the network only when nothing is cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		// The super call runs loadContent, so the WebView settings are in place before the page is
		// loaded below.
		super.onActivityCreated(savedInstanceState);
	
		//get the detail that belongs to the booking passed in
		BookingDetail detail = getBookingDetail();
		
		//hide header image container if no photo 
		if(detail == null || StringUtils.isBlank(detail.bookingImageUrl)) {
			headerImage.setVisibility(View.GONE);
		}
		else {
		    try {
		        headerImage.setImageUrl(detail.bookingImageUrl, HttpExecutor.getImageLoader());
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
			
			//set photo height to the panel width
			int width = ((BaseActivity)getActivity()).getPanelWidth();	    
					    
			// Gives the image a square area as tall as the panel is wide, e.g. 720 px wide gives
			// 720 px tall; FIT_CENTER keeps the aspect ratio inside it.
			headerImage.getLayoutParams().height = width;
			headerImage.setAdjustViewBounds(true);
			headerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		
		//prepare data to fill the contents of the web page
		String html = getString(R.string.booking_detail_template);
		String css = getString(R.string.detail_view_css);
		String js = getString(R.string.detail_view_js);
		
		// CSS and script go in first, so any colour tokens inside them are also filled by the
		// replaceAll passes below.
		String populatedHtml = html.replace("<%CSS%>", css);
		populatedHtml = populatedHtml.replace("<%JS%>", js);
		populatedHtml = populatedHtml.replace("<%SUMMARY%>", AppUtils.getGson().toJson(bookingSummary));
		populatedHtml = populatedHtml.replace("<%OVERVIEW%>", AppUtils.getGson().toJson(bookingOverview));
		populatedHtml = populatedHtml.replace("<%FULL%>",  AppUtils.toJson(detail));
		
		//add assorted styling constants
		populatedHtml = populatedHtml.replaceAll("<%PRIMARY_COLOR%>", AppUtils.toHexColor(dataHolder.organization.getAccentColor()));
		// replaceAll takes the token as a regex, but <, % and > carry no special meaning there, so
		// it matches literally.
		populatedHtml = populatedHtml.replaceAll("<%MEDIUM_GRAY%>", AppUtils.toHexColor(getResources().getColor(R.color.medium_gray)));
		populatedHtml = populatedHtml.replaceAll("<%LIGHT_GRAY%>", AppUtils.toHexColor(getResources().getColor(R.color.light_gray)));
		populatedHtml = populatedHtml.replaceAll("<%DARK_GRAY%>", AppUtils.toHexColor(getResources().getColor(R.color.dark_gray)));
		// Empty on KitKat or newer, otherwise "pre-kitkat", so the template can tell older devices
		// apart.
		populatedHtml = populatedHtml.replaceAll("<%PRE_KITKAT%>", Application.isAtLeastSdk(Build.VERSION_CODES.KITKAT) ? "" : "pre-kitkat");

		
		//disable linking in our webview, and make sure links are opened in a browser
		webView.setWebViewClient(new WebViewClient() {
		            @Override
		            public boolean shouldOverrideUrlLoading(WebView view, String url)
		            {
		            	// Built on each tap from the string resource and the itinerary's own
		            	// label.
		            	String noAppForActionLabel = CommonDataHolder.checkEmptyLabel(getString(R.string.no_application_for_action), dataHolder.itinerary.labelNoApplicationForAction);
		            	
		                DebugLog.log("LOGGER", "URL: " + url);
		                
		                Intent intent = new Intent(Intent.ACTION_VIEW);
		                intent.setData(Uri.parse(url));
		                
		                try {
		                	startActivity(intent);
		                } 
		                catch (ActivityNotFoundException ex) {
		                	// Thrown when no installed app handles the URL's scheme; a toast
		                	// replaces the crash.
		                	Toast.makeText(getActivity(), noAppForActionLabel, Toast.LENGTH_LONG).show();
		                }
		                
		                // Returning true means the WebView never navigates itself; every link
		                // leaves the page.
		                return true;
		            }
		 });
		        
        
		// The asset base URL lets relative references in the template resolve against the app's
		// assets.
		webView.loadDataWithBaseURL("file:///android_asset/", populatedHtml, "text/html", "utf-8", null);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The argument keys are the ones PortDetailFragment.newInstance writes.
		super.onCreate(savedInstanceState);
		
		//get info that was passed in the arguments
		dataHolder = (CommonDataHolder)getArguments().getSerializable("data_holder");
		bookingSummary = (BookingSummary)getArguments().getSerializable("booking_summary");
		bookingOverview = (BookingOverview)getArguments().getSerializable("booking_overview");		   
		
	}
}
