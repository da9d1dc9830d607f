package com.evvetia.axus.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.utils.StringUtils;
import com.evvetia.axus.utils.VolleyManager;
import com.evvetia.axus.views.html.LinkTagHandler;
import com.evvetia.brownell.R;

/**
 * Class of convenience methods for the view generation process.
 */
public class BookingViews {
	
	/**
	 * Returns the given string, with the given title separated by the given separator.
	 * If the given string is blank then only the title will be returned.
	 * eg "title_text - text" or "title_text"
	 */
	private static String formatWithSeparator(String title, String text, String separator) {
		// Example: ("Deck 5", "Cabin 12", " ") gives "Deck 5 Cabin 12"; ("Deck 5", "", " ") gives
		// "Deck 5".
		return hasText(text) ? title + separator + text : title;
	}
	
	/** Convenience method to add an additional field, rich content or not.
	 * */
	private static void addAdditionalField(Activity a, View fieldTableRow, int titleId, int contentTextId, String richText, boolean showRichText, String contentText) {
		
		// Nothing is inflated for a null or empty body, so an empty field leaves no blank row.
		if(richText == null || richText.isEmpty())
			return;
		
		View view = a.getLayoutInflater().inflate(R.layout.additional_fields, null);
		
		TextView title = view.findViewById(R.id.additional_fields_title);
		TextView content = view.findViewById(R.id.additional_fields_content);
		
		//use the given label, falling back to the default title resource if it is absent
		title.setText(contentText);
		// Falls back to the string resource when the label is absent.
		if(CommonDataHolder.isAbsent(contentText))
			title.setText(a.getResources().getString(titleId));
		// The content view takes the caller's id so it can be found later by that id.
		content.setId(contentTextId);
		
		if(showRichText) {
			content.setText(Html.fromHtml(richText, null, new LinkTagHandler()));
			content.setClickable(true);
			content.setMovementMethod(LinkMovementMethod.getInstance());
			content.setLinkTextColor(Color.WHITE);
		}  
		else {
			content.setText(richText);
		}
			
		((ViewGroup)fieldTableRow.findViewById(R.id.additional_fields)).addView(view);
	}
	
	/** Helper to add a cell to an already-exiting table.
	 * Shows title and content.
	 */
	private static void addTableCell(Activity a, View view, DetailRow row, CommonDataHolder dataHolder) {
		
		// Cells with no content are skipped entirely, not shown empty.
		if(!hasText(row.getContent()))
			return;
		
		//create view
		LayoutInflater inflater = a.getLayoutInflater();
		// Width 0 with weight 1 makes every added cell share the row width equally; three cells
		// each take a third.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		LinearLayout cell = (LinearLayout)inflater.inflate(R.layout.booking_table_cell, null); 
		cell.setLayoutParams(params);
		
		//set values
		TextView content = cell.findViewById(R.id.cell_content);
		TextView title = cell.findViewById(R.id.cell_title);
		content.setText(row.getContent());
		// Content text uses the organization's accent color.
		content.setTextColor(dataHolder.organization.getAccentColor()); //paint the table with the theme color
		title.setText(row.getTitle());
		
		((LinearLayout)view.findViewById(R.id.booking_table_cell_container)).addView(cell);
		
	}
	
	/**
	 * Bind the booking image.
	 */
	public static void bindBookingImage(Activity a, View v, String imageUrl) {
		
		NetworkImageView imageView = v.findViewById(R.id.booking_image_view);
		if (hasText(imageUrl)) {
		    ImageLoader imageLoader = VolleyManager.getInstance(a.getApplicationContext()).getImageLoader();
            try {
                // Loading failures are logged and the view stays visible with whatever it shows.
                imageView.setImageUrl(imageUrl, imageLoader);
            } catch (Exception e) {
                e.printStackTrace();
            }
		}  
		else {
			imageView.setVisibility(View.GONE);
		}	 
	}
	
	  

	/** 
	 * Adds values to an existing table that comes with the fragment layout.
	 * If title is empty, doesn't fill it.
	 */
	public static void addTable(Activity a, View v, String tableTitle, CommonDataHolder dataHolder, DetailRow... dr) {
		
		//set table title if exists, else just hide it
		TextView tableHeader = v.findViewById(R.id.booking_table_header);
		if(hasText(tableTitle))
			tableHeader.setText(tableTitle);
		else
			tableHeader.setVisibility(View.GONE);
		
		//add the table cells
		for(DetailRow row : dr) {
			addTableCell(a, v, row, dataHolder);
		}
	}
	
	/**
	 * Convenience method to adds a table, with a title formed from the
	 * given prefix and suffix if the prefix is present.
	 */
	public static void addTableWithPrefix(Activity a, View v, String tableTitlePrefix, String tableTitleSuffix, CommonDataHolder dataHolder, DetailRow... dr) {
		
		// Without a prefix the title stays empty, so addTable hides the header even if a suffix is
		// given.
		String tableTitle = "";
		if (hasText(tableTitlePrefix)) {
			tableTitle = StringUtils.joinWithDash(tableTitlePrefix, tableTitleSuffix);
		}
		addTable(a, v, tableTitle, dataHolder, dr);
		
	}
	
	/** Iterates through the given additional fields and adds them as stacked table rows to the given layout */
	public static void addFieldRows(Activity a, View v, DetailField... fields) {
		
		for(DetailField field : fields)
			addAdditionalField(a, v, field.getTitleResId(), field.getContentViewId(), field.getText(), field.isRichText(), field.getLabel());
	}
	
	/** 
	 * Set the text from the given value to the text view, if it exists, or hide the view otherwise.
	 */
	public static void setTextOrHide(View v, int textViewId, String text) {
		
		TextView textView = v.findViewById(textViewId);
		if(hasText(text)) 
			textView.setText(text);
		else {
			textView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Set the booking confirmation number and label, if it exists.
	 */
	public static void bindConfirmationNumber(View v, String confirmationNumber, String numberLabel) {
		
		LinearLayout confirmationNumberContainer = v.findViewById(R.id.confirmation_number_container);
		TextView confNumberTitle = v.findViewById(R.id.confirmation_number_title);
		
		if(confirmationNumber == null || confirmationNumber.isEmpty()) {
			confirmationNumberContainer.setVisibility(View.GONE);
			return;
		}
		
		confNumberTitle.setText(CommonDataHolder.checkEmptyLabel("Confirmation Number", numberLabel));
		
		((TextView)v.findViewById(R.id.booking_confirmation_number)).setText(confirmationNumber);
	}
	
	/** 
	 * Convenience method for checking if a string is present.
	 */
	private static boolean hasText(String str) {
		if(str == null || str.isEmpty())
			return false;
		
		return true;
	}

	/**
	 * The difference between the passenger and a generic table is that
	 * the passenger table draws on the table template but adds it
	 * to a container. So, a new table is added to the container every time
	 * that this method is invoked, as opposed to just once for other detail views.
	 */
	public static void addPassengerTable(Activity a, View v, String tableTitlePrefix, String tableTitleSuffix, CommonDataHolder dataHolder, DetailRow... dr) {
		//get the container that will hold all this information
		ViewGroup container = v.findViewById(R.id.passenger_container);
		
		//create the table
		LayoutInflater inflater = a.getLayoutInflater();
		// Inflated with no parent, so layout params are set by hand below before the table is
		// added.
		View table = inflater.inflate(R.layout.booking_table, null);
		
		//explicitly set layout parameters before adding the table to the container
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
    	//set margins
    	int childMarginDp = 16; //hard code dp value
    	Resources r = a.getResources();
    	// Converts 16dp to pixels for this screen; at density 2.0 that is 32px on every side.
    	int childMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, childMarginDp, r.getDisplayMetrics());
		params.setMargins(childMarginPx, childMarginPx, childMarginPx, childMarginPx);
		
		table.setLayoutParams(params);
		
		//set the table title, if exists, else just hide it
		TextView tableHeader = table.findViewById(R.id.booking_table_header);
		if(hasText(tableTitlePrefix))
			tableHeader.setText(formatWithSeparator(tableTitlePrefix, tableTitleSuffix, " "));
		else
			tableHeader.setVisibility(View.GONE);
		
		//add the table cells
		for(DetailRow row : dr) {
			addTableCell(a, table, row, dataHolder);
		}
		
		// Each call appends another table, so calling twice yields two passenger tables.
		container.addView(table);		
	}
	
	/** 
	 * Set the content as a map link of the given value, if it exists, or hide the view otherwise.
	 */
	public static void setMapLinkOrHide(View v, int textViewId, String text) {
		
		TextView textView = v.findViewById(textViewId);
		if(hasText(text)) {
			// The text is URL-encoded for the geo query and HTML-escaped for the link label, so
			// characters like & or quotes stay intact in both.
			textView.setText(Html.fromHtml("<a href=\"geo:0,0?q="+ Uri.encode(text) + "\">" + TextUtils.htmlEncode(text) + "</a>"));
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		else {
			textView.setVisibility(View.GONE);
		}
	}
}
