/*
 * Builds the itinerary screen's tabs once, in the constructor, and creates each tab's fragment on
 * demand with the shared data holder as its argument. The guides tab is added only when the
 * itinerary allows guides, so positions shift while each Tab's type stays fixed. getItem switches
 * on that type.
 */
package com.evvetia.axus.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.legacy.app.FragmentPagerAdapter;

import com.evvetia.axus.fragments.BookingSummaryListFragment;
import com.evvetia.axus.fragments.DocumentsListFragment;
import com.evvetia.axus.fragments.GuidesFragment;
import com.evvetia.axus.fragments.MessageListFragment;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.brownell.R;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

	private final CommonDataHolder dataHolder;
	/**
	 * FragmentPagerAdapter keeps the fragments it creates and by default identifies them by
	 * position, so tabs should not change once the pager has used them.
	 */
	public ArrayList<Tab> tabs = new ArrayList<>();
	Context context;

	public TabPagerAdapter(FragmentManager fragmentManager, Context context, CommonDataHolder commonDataHolder) {

		super(fragmentManager);

		this.context = context;
		Typeface.createFromAsset(this.context.getAssets(), "Fonts/fontawesome.ttf");
		this.dataHolder = commonDataHolder;

		// Each title combines a default string resource with the itinerary's own label through
		// CommonDataHolder.checkEmptyLabel.
		String itineraryLabel = CommonDataHolder.checkEmptyLabel(context.getResources().getString(R.string.itinerary), dataHolder.itinerary.labelItinerary);
		String documentsLabel = CommonDataHolder.checkEmptyLabel(context.getResources().getString(R.string.documents), dataHolder.itinerary.labelDocuments);
		String guidesLabel = CommonDataHolder.checkEmptyLabel(context.getResources().getString(R.string.activity_label_guide), dataHolder.itinerary.labelGuides);
		String messagesLabel = CommonDataHolder.checkEmptyLabel(context.getResources().getString(R.string.messages), dataHolder.itinerary.labelMessages);

		tabs.add(new Tab(itineraryLabel, R.drawable.booking_icon, 0));
		tabs.add(new Tab(documentsLabel, R.drawable.documents_icon, 1));
		if (commonDataHolder.itinerary.canPresentGuides) {
			tabs.add(new Tab(guidesLabel, R.drawable.guides_icon, 2));
		}
		// Without guides, the messages tab sits at position 2 but keeps type 3.
		tabs.add(new Tab(messagesLabel, R.drawable.messages_icon, 3));
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Switching on type rather than position keeps the right fragment when the guides tab is
		// absent.
		int type = tabs.get(position).type;

		Fragment output;

		switch (type) {
			case 0:
				output = new BookingSummaryListFragment();
				break;
			case 1:
				output = new DocumentsListFragment();
				break;
			case 2:
				output = new GuidesFragment();
				break;

			case 3:
				output = new MessageListFragment();
				break;

			default:
				output = null;

		}

		// Only reachable for a type outside 0 to 3.
		if (output == null) {
			throw new RuntimeException("Invalid position: " + position);
		}
		Bundle bundle = new Bundle();
		// Every fragment gets the same data holder under "data_holder".
		bundle.putSerializable("data_holder", dataHolder);
		output.setArguments(bundle);
		return output;
	}

	public static class Tab {
		public final String title;
		public final int iconResId;
		public final int type;

		public Tab(String title, int iconResId, int type) {
			this.title = title;
			this.iconResId = iconResId;
			this.type = type;
		}

		public boolean isMessagesTab() {
			// Identified by type, so this holds at whichever position the tab ends up.
			return type == 3;
		}
	}
}
