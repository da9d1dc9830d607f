/*
 * Shows an advisor's contact card in a dialog. onCreate takes a CommonDataHolder from the
 * "data_holder" argument, and onActivityCreated looks up the views, copies the advisor and agency
 * values into fields, binds them, then attaches click listeners. bindAllFields shows the image,
 * name and organization together, or falls back to per-field hiding, then hides each contact row
 * whose value is empty. Taps on website, email and phone start implicit intents for a browser, a
 * mail chooser and the dialer; a tap on the address turns it into a map link.
 */
package com.evvetia.axus.fragments;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.brownell.R;

import rx.Subscription;

public class AdvisorDialogFragment extends DialogFragment 
{	
	protected TextView titleView;
	protected TextView organizationView;
	protected TextView addressView;
	protected TextView phoneView;
	protected TextView emailView;
	protected TextView websiteView;
	protected NetworkImageView imageView;
	protected Subscription imageRequest;
	protected TextView bioView;
	
	/**
	 * Copies of the dataHolder values, filled in onActivityCreated before binding; bindAllFields,
	 * dialPhone and sendEmail read them.
	 */
	String profileImageUrl;
	String advisorName;
	String organizationName;
	String phone;
	String address;
	String website;
	String email;
	String bio;
	/**
	 * Whole rows, so an empty value hides its label along with its text.
	 */
	protected LinearLayout phoneLayout;
	protected LinearLayout addressLayout;
	protected LinearLayout websiteLayout;
	protected LinearLayout emailLayout;
	protected LinearLayout bioLayout;
	
	private CommonDataHolder dataHolder;
	
	public AdvisorDialogFragment()
	{
		new Handler();
	}
	
	protected void dialPhone()
	{
		// ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
		Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
		phoneIntent.setData(Uri.parse("tel:" + phone));
		startActivity(phoneIntent);
	}
	protected void setFieldOrHide(String field, LinearLayout container, TextView view)
	{
		// A blank value hides the container rather than the text view, so the row's other children
		// disappear too.
		if (!isBlank(field))
			view.setText(field);
		else
			container.setVisibility(View.GONE);
	}

	protected boolean isBlank(String input)
	{
		// Null and "" count as blank, but whitespace such as " " does not, so it is shown.
		return TextUtils.isEmpty(input);
	}

	protected boolean allBlank(String one, String two, String three)
	{
		return isBlank(one) && isBlank(two) && isBlank(three);
	}

	protected void sendEmail()
	{
		// The mailto URI carries the address; the chooser lets the user pick the mail app.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				"mailto", email, null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Body");
		startActivity(Intent.createChooser(emailIntent, "Send email..."));
	}

	protected void linkAddressToMap()
	{
		if (!isBlank(address))
		{
			// Uri.encode makes the address fit a geo query, e.g. "1 Main St" becomes
			// q=1%20Main%20St, while htmlEncode keeps it intact as link text.
			addressView.setText(Html.fromHtml("<a href=\"geo:0,0?q=" + Uri.encode(address) + "\">" + TextUtils.htmlEncode(address) + "</a>"));
			// Without LinkMovementMethod the anchor would render but not respond to taps.
			addressView.setMovementMethod(LinkMovementMethod.getInstance());	
		}
		else
			addressView.setVisibility(View.GONE);
	}

	protected void openWebsite()
	{
		String advisorWebsite = dataHolder.itinerary.advisorWebsite;
		if (!advisorWebsite.startsWith("http://") && !advisorWebsite.startsWith("https://"))
		{
		    advisorWebsite = "http://" + advisorWebsite;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(advisorWebsite));
		startActivity(intent);
	}

	protected void bindAllFields()
	{
		// If any one of the three is present, all three are set directly, even blank ones. The
		// fallback runs only when all three are blank, so it then hides the image, title and
		// organization.
		if (!allBlank(profileImageUrl, advisorName, organizationName))
		{
			//bind/hook the vars to xml variables
	        try {
	            // Catching here keeps an image loader failure from stopping the name and contact
	            // rows from binding.
	            imageView.setImageUrl(profileImageUrl, HttpExecutor.getImageLoader());
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
			titleView.setText(advisorName);
			organizationView.setText(organizationName);
		}
		else
			bindFallbackFields();

		// The contact rows are bound whichever header branch ran.
		setFieldOrHide(phone, phoneLayout, phoneView);
		setFieldOrHide(address, addressLayout, addressView);
		setFieldOrHide(website, websiteLayout, websiteView);
		setFieldOrHide(email, emailLayout, emailView);
		setFieldOrHide(bio, bioLayout, bioView);
	}

    protected void bindFallbackFields()
    {
        if (!isBlank(profileImageUrl)) {
            try {
                imageView.setImageUrl(profileImageUrl, HttpExecutor.getImageLoader());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imageView.setVisibility(View.GONE);
        }

        if (!isBlank(advisorName))
            titleView.setText(advisorName);
        else
            titleView.setVisibility(View.GONE);

        if (!isBlank(organizationName))
            organizationView.setText(organizationName);
        else
            organizationView.setVisibility(View.GONE);
    }
	    
    @Override 
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	
		// getView() must already return the dialog's inflated layout, or these lookups fail.
		titleView = getView().findViewById(R.id.tvTitle);
		organizationView = getView().findViewById(R.id.tvOrganizationName);
		addressView = getView().findViewById(R.id.advisorAddress);
		phoneView = getView().findViewById(R.id.advisorPhone);
		emailView = getView().findViewById(R.id.advisorEmail);
		websiteView = getView().findViewById(R.id.advisorWebsite);
		imageView = getView().findViewById(R.id.advisorProfile);
		bioView = getView().findViewById(R.id.advisorBio);

		// Layouts
		LinearLayout profileLayout = getView().findViewById(R.id.profileLayout);
		this.phoneLayout = getView().findViewById(R.id.phoneLayout);
		this.addressLayout = getView().findViewById(R.id.addressLayout);
		this.websiteLayout = getView().findViewById(R.id.websiteLayout);
		this.emailLayout = getView().findViewById(R.id.emailLayout);
		this.bioLayout = getView().findViewById(R.id.bioLayout);

		// The data holder must be set in onCreate before this runs.
		profileImageUrl = dataHolder.itinerary.advisorProfileImage;
		advisorName = dataHolder.itinerary.advisorName;
		// The organization name comes from the organization record, the rest from the itinerary.
		organizationName = dataHolder.organization.agencyName;
		
		phone = dataHolder.itinerary.advisorPhone;
		address = dataHolder.itinerary.advisorAddress;
		website = dataHolder.itinerary.advisorWebsite;
		email = dataHolder.itinerary.advisorEmail;
		bio = dataHolder.itinerary.advisorBio;

		// Must follow the copies above, since every bind reads the fields just set.
		bindAllFields();
		
		websiteView.setOnClickListener(v -> openWebsite());
		emailView.setOnClickListener(v -> sendEmail());
		phoneView.setOnClickListener(v -> dialPhone());
		// The first tap on the address converts it to a geo link; later taps are handled by the
		// link itself.
		addressView.setOnClickListener(v -> linkAddressToMap());
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arguments must contain a serialized CommonDataHolder under "data_holder" before this
		// runs.
		super.onCreate(savedInstanceState);
		
		//load data
		dataHolder = (CommonDataHolder)this.getArguments().getSerializable("data_holder");
	}
	
	 @Override
	public void onDestroy() {
		 if (imageRequest != null) imageRequest.unsubscribe();
		 super.onDestroy();
	}
	
	
}
