/*
 * Shows one trip from the shared data holder in a pager, under a strip of tab buttons built from
 * the adapter's tab list, and keeps the holder's trip current as the trip list reloads. Each
 * reload comes through onItinerariesLoaded and goes back out on the event bus, first as the single
 * trip and then as the whole list. Every tab change, by swipe or by button, passes through
 * onPageSelected, which highlights the chosen button and may start a mark-read call. Only one such
 * call is pending at a time, and onDestroy cancels it. Downloads go to the system DownloadManager
 * and are registered with the listener service by url.
 */
package com.evvetia.axus.activities;

import android.app.DialogFragment;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.evvetia.axus.Application;
import com.evvetia.axus.adapters.TabPagerAdapter;
import com.evvetia.axus.events.ItinerariesEvent;
import com.evvetia.axus.events.ItineraryEvent;
import com.evvetia.axus.fragments.AddNewBookingFragment;
import com.evvetia.axus.fragments.ContactDetailsFragment;
import com.evvetia.axus.models.Downloadable;
import com.evvetia.axus.models.GenericResponse;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.PastItinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.services.DownloadListenerService;
import com.evvetia.axus.services.MessagesReadService;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.brownell.R;

import de.greenrobot.event.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * A trip's tabs (bookings, documents, guides, messages) in a pager under a strip of tab buttons.
 * The "position" extra names the tab it opens on.
 */
public class ItineraryDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    private LinearLayout tabStrip;

    private TabPagerAdapter pagerAdapter;

    /**
     * The pending mark-read call; each new call replaces it, and onDestroy cancels it so its
     * callbacks are not delivered after the screen is gone.
     */
    private Subscription markReadRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_itinerary_detail;
    }

    /**
     * Takes the fresh copy of this trip and publishes it with the full list; on a failure (null)
     * the held copy is published again so the tabs stop refreshing.
     */
    @Override
    protected void onItinerariesLoaded(ArrayList<Itinerary> itineraries) {
        setLoading(false);

        if (itineraries != null) {
            // The second element of the pair is the trip with the held key; when that trip is
            // missing from the new list it is null, and the held copy stays.
            Itinerary currentItinerary = AppUtils.findFirstMatch(itineraries, Itinerary.itineraryByKey(dataHolder.itinerary.key)).second;
            if (currentItinerary != null)
                dataHolder.itinerary = currentItinerary;
        }

        // Both events go out even when the load failed, so the list event can carry null.
        EventBus.getDefault().post(new ItineraryEvent(dataHolder.itinerary));
        EventBus.getDefault().post(new ItinerariesEvent(itineraries));
    }

    @Override
    protected void onPastItinerariesLoaded(ArrayList<PastItinerary> pastItineraries) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyledTitle(CommonDataHolder.checkEmptyLabel(getString(R.string.itinerary), dataHolder.itinerary.name));

        viewPager = findViewById(R.id.pager);
        tabStrip = findViewById(R.id.tabs);
        // The adapter's tabs list decides both the pages and the buttons, so the two stay
        // index-aligned.
        pagerAdapter = new TabPagerAdapter(getFragmentManager(), this, dataHolder);
        viewPager.setAdapter(pagerAdapter);
        // setupTabs reads the adapter's tabs, so it must follow the adapter, and it must precede
        // onPageSelected, which walks the strip's buttons.
        setupTabs();

        // The pager clamps the position to its last tab; the listener is added afterwards so the
        // first tab is handled once, by the call below.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        viewPager.addOnPageChangeListener(this);
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onDestroy() {
        if (markReadRequest != null)
            markReadRequest.unsubscribe();

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_itinerary_detail, menu);
        // Each menu item shows or hides by a flag of the held trip.
        menu.findItem(R.id.add_booking).setVisible(dataHolder.itinerary.showActivities);
        menu.findItem(R.id.contact_advisor).setVisible(dataHolder.itinerary.displayProfile);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.add_booking:
                showDialog(new AddNewBookingFragment());
                return true;
            case R.id.contact_advisor:
                showDialog(new ContactDetailsFragment());
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showDialog(DialogFragment dialog) {
        Bundle args = new Bundle();
        // The holder goes under the same "data_holder" key that the list screen uses for its
        // fragments.
        args.putSerializable("data_holder", dataHolder);
        dialog.setArguments(args);
        // The class's simple name is the fragment tag, so each kind of dialog has its own tag.
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * Downloads a document or a guide with DownloadManager into this app's external files. A
     * private item gets "__private__" in its file name, so DownloadListenerService copies it into
     * private storage once it completes.
     */
    public void downloadDocument(Downloadable download, boolean notifyWhenDone) {
        Uri source = Uri.parse(download.url());
        // Example: a private item with url ending in /files/plan.pdf is saved as
        // "__private__plan.pdf", and a public one as "plan.pdf".
        String fileName = (download.isPrivate() ? "__private__" : "") + source.getLastPathSegment();
        Uri destination = Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName));

        DownloadManager.Request request = new DownloadManager.Request(source)
                .setTitle(AppUtils.joinNonEmpty(" ", download.prefixTitle(), download.name()))
                .setDestinationUri(destination);
        // Without the flag, DownloadManager's default visibility applies, which shows progress but
        // no completion notice.
        if (notifyWhenDone)
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The id that enqueue returns is registered together with the url and the destination, so
        // the service can match the finished download.
        long id = ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        DownloadListenerService.registerPendingDownload(download.url(), destination, id);
    }

    /**
     * Marks the trip's messages read up to the last one; on success the trip counts none unread,
     * so showing the tab again sends nothing.
     */
    private void markMessagesRead(final Itinerary itinerary) {
        if (markReadRequest != null)
            markReadRequest.unsubscribe();

        // The call sends the key of the trip's last message. It runs on the background scheduler
        // and reports on the main thread, so the count reset and the toast run on the UI thread.
        markReadRequest = new MessagesReadService(getApiUrl())
                .markMessagesRead(dataHolder.authCode, CommonDataHolder.getLastMessageFromItinerary(itinerary).key, itinerary.key)
                .subscribeOn(Application.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GenericResponse>() {
                    @Override
                    public void onNext(GenericResponse response) {
                        itinerary.unreadMessageCount = 0;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The trip's own label is used when it is set, the app string otherwise.
                        Toast.makeText(ItineraryDetailActivity.this,
                                CommonDataHolder.checkEmptyLabel(getString(R.string.failed_to_mark_message), itinerary.labelFailedToMarkMessage),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private void setupTabs() {
        tabStrip.setBackgroundColor(dataHolder.organization.getAccentColor());
        // Six dp turned into pixels for this screen's density, used on all four sides.
        int padding = AppUtils.dpToPx(6);
        for (int i = 0; i < pagerAdapter.tabs.size(); i++) {
            TabPagerAdapter.Tab tab = pagerAdapter.tabs.get(i);
            TextView button = new TextView(this);
            button.setText(tab.title);
            button.setTextColor(dataHolder.organization.getColorOnAccent());
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding, padding, padding);
            // The tab icon is drawn above the title.
            button.setCompoundDrawablesWithIntrinsicBounds(0, tab.iconResId, 0, 0);
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            button.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // A width of 0 with weight 1 gives every button an equal share of the strip.
            tabStrip.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Highlights the tab's button; showing the Messages tab marks unread messages read.
     */
    @Override
    public void onPageSelected(int position) {
        // Example: with three tabs and position 1, the buttons get alpha 0.85, 1 and 0.85.
        for (int i = 0; i < tabStrip.getChildCount(); i++)
            tabStrip.getChildAt(i).setAlpha(i == position ? 1f : 0.85f);

        // The position indexes the adapter's tabs, which are in the same order as the buttons.
        if (pagerAdapter.tabs.get(position).isMessagesTab() && dataHolder.itinerary.hasUnreadMessages())
            markMessagesRead(dataHolder.itinerary);
    }
}
