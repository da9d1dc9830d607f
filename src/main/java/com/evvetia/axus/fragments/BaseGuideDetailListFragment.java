/*
 * Shows one level of a guide menu as a list, fills it from a GuideRepository, and lets a tap
 * either open an entry's content or step into its children. onCreate reads the menu id, title,
 * type and guide index from the arguments and builds the adapter, and onActivityCreated adds the
 * guide's image as a list header before attaching that adapter. Both refreshData and the item
 * click handler go through fetchGuides, which keeps one shared subscription, so a new request
 * cancels any that is still pending and onDestroy cancels the last one. Results arrive on the main
 * thread; failures are only logged.
 */
package com.evvetia.axus.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.toolbox.NetworkImageView;
import com.evvetia.axus.Application;
import com.evvetia.axus.activities.BaseActivity;
import com.evvetia.axus.activities.GuideDetailListActivity;
import com.evvetia.axus.models.GuideOverview;
import com.evvetia.axus.services.GuideRepository;
import com.evvetia.axus.utils.ErrorLogger;
import com.evvetia.axus.utils.http.HttpExecutor;
import com.evvetia.brownell.R;

import org.apache.commons.lang3.StringUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import java.util.ArrayList;

public class BaseGuideDetailListFragment extends BaseDataFragment {
    /**
     * Must be set before onActivityCreated runs, since that method adds the header and adapter to
     * it without a null check.
     */
    ListView listView;
    @Override
    protected boolean shouldLoadOnStart() {
        // Always false; the entries are loaded through loadInitialData, which calls refreshData.
        return false;
    }

    protected GuideDetailListActivity getDetailActivity() {
        // The cast throws ClassCastException if the host activity is not a
        // GuideDetailListActivity.
        return (GuideDetailListActivity) getActivity();
    }

    /**
     * Created in onCreate with change notification turned off, so every change to it must end with
     * notifyDataSetChanged to reach the screen.
     */
    private ArrayAdapter<GuideOverview> adapter;
    /**
     * The one pending repository request, shared by refreshData and the item click handler and
     * replaced on each fetch.
     */
    private Subscription subscription;
    private String menuTitle;
    private String menuId;
    private String menuType;
    /**
     * Index into dataHolder.itinerary.guides of the guide whose imageUrl becomes the list header.
     */
    private int guideIndex;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // List.get throws if guideIndex is outside the guides list.
        String url = dataHolder.itinerary.guides.get(guideIndex).imageUrl;

        if (StringUtils.isNotBlank(url)) {
            NetworkImageView imageView = createHeaderImage(url);
            // The header goes in before setAdapter because older Android versions reject
            // addHeaderView once an adapter is set; passing false makes the header not selectable.
            listView.addHeaderView(imageView, url, false);
        }

        listView.setAdapter(adapter);
    }

    @Override
    protected void refreshData(boolean force) {
        // Reloads the entries under menuId and replaces the whole adapter contents with them.
        fetchGuides(menuId, new Func1<ArrayList<GuideOverview>, Void>() {
            @Override
            public Void call(ArrayList<GuideOverview> guideOverviews) {

                // With notify-on-change off, clear and addAll do not redraw on their own; the
                // notifyDataSetChanged that follows redraws once with the full new list.
                adapter.clear();
                adapter.addAll(guideOverviews);
                adapter.notifyDataSetChanged();
                return null;
            }
        });
    }

    @Override
    protected void loadInitialData(Bundle savedInstanceState) {
        refreshData(false);
    }

    @Override
    protected void loadContent() {
        // The click listener is attached here rather than in onCreate, after listView exists.
        listView.setOnItemClickListener(this.itemClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null here; missing keys give 0 for the index and null for the
        // strings.
        guideIndex = getArguments().getInt("current_guide_index");
        menuId = getArguments().getString("MENU_ID");
        menuTitle = getArguments().getString("MENU_TITLE");
        menuType = getArguments().getString("MENU_TYPE");

        adapter = new ArrayAdapter<GuideOverview>(getActivity(), android.R.layout.simple_list_item_1);

        // Stops clear and addAll in refreshData from each triggering a redraw.
        adapter.setNotifyOnChange(false);
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            // Ends a request still in flight so its callback cannot touch the adapter or activity
            // after the fragment is gone.
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the activity title is restored when the user comes back to this
        // list.
        setActivityTitle(menuTitle);
    }

    private void fetchGuides(String menuId, final Func1<ArrayList<GuideOverview>, Void> callback) {
        if (subscription != null) {
            // Cancelling first means a tap made while a refresh is pending drops that refresh, and
            // only the newest callback runs.
            subscription.unsubscribe();
        }

        // The repository work runs on the application's background scheduler and results are
        // delivered on the main thread, so callbacks can update the adapter and start screens
        // directly.
        subscription = new GuideRepository(getDetailActivity().getDatabase())
                .getGuideOverviews(menuId)
                .subscribeOn(Application.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<GuideOverview>>() {
                    @Override
                    public void onError(Throwable error) {
                        // The callback is not called on error, so the list keeps its previous
                        // contents and a tapped entry opens nothing.
                        ErrorLogger.logError(error);
                    }

                    @Override
                    public void onNext(ArrayList<GuideOverview> guideOverviews) {
                        // Runs the callback for each emitted list, so every emission replaces the
                        // adapter contents again.
                        callback.call(guideOverviews);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions count header views, so the header count is subtracted: with the image
            // header present, a tap at position 3 reads adapter item 2.
            final GuideOverview guideOverview = adapter.getItem(position - listView.getHeaderViewsCount());
            // Points of interest open directly; other entries open a sub-list when they have children
            if (StringUtils.equals(menuType, "POI")) {
                ((GuideDetailListActivity) getActivity()).showGuideContent(guideOverview);
            } else {
                // The clicked entry's id is used as the parent id to check whether it has child
                // entries.
                fetchGuides(guideOverview.id, new Func1<ArrayList<GuideOverview>, Void>() {
                    @Override
                    public Void call(ArrayList<GuideOverview> children) {
                        // No children means a leaf, so its content opens; otherwise the activity
                        // is asked to show the next level for that entry.
                        if (children.isEmpty()) {
                            ((GuideDetailListActivity) getActivity()).showGuideContent(guideOverview);
                        } else {
                            ((GuideDetailListActivity) getActivity()).onGuideSelected(guideOverview);
                        }
                        return null;
                    }
                });
            }
        }
    };

    private NetworkImageView createHeaderImage(String url) {
        NetworkImageView imageView = new NetworkImageView(getActivity());
        // Both images are set before the URL so the placeholder shows while loading and also when
        // loading fails.
        imageView.setErrorImageResId(R.drawable.default_image);
        imageView.setDefaultImageResId(R.drawable.default_image);
        try {
            // Any exception from starting the image load is only printed, and the view is still
            // returned with its placeholder.
            imageView.setImageUrl(url, HttpExecutor.getImageLoader());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        int imageSize = ((BaseActivity) getActivity()).getPanelWidth();
        // The height equals the panel width. For example, a panel width of 600 gives a full-width
        // header 600 px tall.
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, imageSize));
        imageView.setAdjustViewBounds(true);
        // CENTER_CROP fills the square header and trims whatever overflows, so the image is not
        // stretched.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
