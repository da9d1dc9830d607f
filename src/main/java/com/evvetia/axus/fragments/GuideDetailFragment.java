/*
 * Shows one guide entry in a web view. onCreate reads the menu id, point-of-interest id and title
 * from the arguments; loadContent configures the web view and image view; loadInitialData starts
 * the request through refreshData, which loads the entry from the guide repository on a background
 * scheduler and delivers it on the main thread. Each result is rendered by filling an HTML
 * template from string resources, and entries with an address also get a lite-mode map with a
 * marker. The current subscription is kept in a field so a new request or a destroyed view cancels
 * the previous one.
 */
package com.evvetia.axus.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.evvetia.axus.Application;
import com.evvetia.axus.activities.GuideDetailListActivity;
import com.evvetia.axus.models.GuideDetail;
import com.evvetia.axus.models.GuideDetailPOI;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.services.GuideRepository;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.axus.utils.ErrorLogger;
import com.evvetia.brownell.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GuideDetailFragment extends BaseDataFragment {
    /**
     * menuId and poiId select the entry in the repository; menuTitle becomes the activity title on
     * each resume.
     */
    private String menuId;
    private String poiId;
    private String menuTitle;
    /**
     * The web view used to show the guide detail.
     */
    protected WebView webView;


    /**
     * Given the default image for both its default and its error state in loadContent.
     */
    protected NetworkImageView imageView;

    /**
     * The subscription for the guide detail request.
     */
    private Subscription subscription;

    private void loadGuideHtml(final GuideDetail guide) {
        final String template = getString(R.string.guide_detail_template);

        final String css = getString(R.string.detail_view_css);
        final String js = getString(R.string.detail_view_js);
        // Fills every occurrence of each placeholder: CSS, JS, the entry serialized to JSON with
        // the app's Gson, the organization accent color and three gray tones as hex strings, and a
        // marker that is empty on KitKat and later and "pre-kitkat" before.
        final String html = template.replace("<%CSS%>", css)
                .replace("<%JS%>", js)
                .replace("<%GUIDE%>", AppUtils.getGson().toJson(guide))
                .replaceAll("<%PRIMARY_COLOR%>", AppUtils.toHexColor(dataHolder.organization.getAccentColor()))
                .replaceAll("<%MEDIUM_GRAY%>", AppUtils.toHexColor(getResources().getColor(R.color.medium_gray)))
                .replaceAll("<%LIGHT_GRAY%>", AppUtils.toHexColor(getResources().getColor(R.color.light_gray)))
                .replaceAll("<%DARK_GRAY%>", AppUtils.toHexColor(getResources().getColor(R.color.dark_gray)))
                .replaceAll("<%PRE_KITKAT%>", Application.isAtLeastSdk(Build.VERSION_CODES.KITKAT) ? "" : "pre-kitkat");
        // The asset base URL lets relative references in the HTML resolve against the app's
        // bundled assets.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);

        // Add map stuff
        if (guide.hasAddress())
            showMap((GuideDetailPOI) guide);

    }

    /**
     * Show the map
     *
     * @param poi The GuideDetailPOI
     */
    private void showMap(final GuideDetailPOI poi) {
        // Needs the fragment's view; results arrive only while the subscription is live, and
        // onDestroyView cancels it.
        final FrameLayout map = getView().findViewById(R.id.map);
        // Reached only for entries with an address, which the caller casts to GuideDetailPOI, so
        // such entries must be of that type.
        final LatLng loc = new LatLng(poi.getLatitude(), poi.getLongitude());
        // Gives the map container full width and a fixed height of 200 dp converted to pixels.
        map.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, AppUtils.dpToPx(200.0F)));

        final GoogleMapOptions options = new GoogleMapOptions();
        // Centers the camera on the point at zoom 15 with tilt and bearing 0; lite mode draws a
        // static map image.
        options.camera(new CameraPosition(loc, 15, 0, 0));
        options.liteMode(true);
        MapFragment mapFragment = MapFragment.newInstance(options);
        // The marker can only be added once the map is ready, so it is placed in this callback
        // with the entry's name and formatted address.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                MarkerOptions mo = new MarkerOptions();
                mo.title(poi.name);
                mo.snippet(poi.formattedAddress);
                mo.position(loc);

                googleMap.addMarker(mo);
            }
        });

        // Replaces any map fragment from an earlier result in the same container; the child
        // manager ties the map to this fragment's lifecycle.
        getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
    }

    @Override
    protected void loadContent() {
        final WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        // Resolved once here and captured by the client below for its fallback toast.
        final String noAppText = CommonDataHolder.checkEmptyLabel(getString(R.string.no_application_for_action), dataHolder.itinerary.labelNoApplicationForAction);

        imageView.setErrorImageResId(R.drawable.default_image);
        imageView.setDefaultImageResId(R.drawable.default_image);

        webView.setBackgroundColor(Color.TRANSPARENT);
        // Every link the page navigates to is handed to another app via ACTION_VIEW, and returning
        // true keeps the web view from loading it; if no app can open it, a long toast shows the
        // resolved label.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch(final ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), noAppText, Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });

        settings.setJavaScriptEnabled(true);
        // Cached resources are used whenever present, even if expired, and the network only
        // otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Pages loaded from file URLs may not read other files or other origins through script.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void loadInitialData(final Bundle savedInstanceState) {
        refreshData(false);
    }

    @Override
    protected void refreshData(boolean isRefreshing) {
        // Cancels any running request first, so only the latest result reaches loadGuideHtml.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // Get guide details
        subscription = new GuideRepository(getDetailActivity().getDatabase()).getGuideDetail(menuId, poiId).subscribeOn(Application.getBackgroundScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GuideDetail>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(final GuideDetail guide) {
                loadGuideHtml(guide);
            }

            @Override
            public void onError(final Throwable e) {
                // Errors are only logged; the web view keeps whatever it showed before.
                ErrorLogger.logError(e);
            }
        });
    }

    @Override
    protected boolean shouldLoadOnStart() {
        return false;
    }

    protected GuideDetailListActivity getDetailActivity() {
        // Assumes the host is a GuideDetailListActivity, which supplies the database; any other
        // host throws ClassCastException.
        return (GuideDetailListActivity) getActivity();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Cancels the guide detail request, so no late result reaches the destroyed views; a new view
     * loads the guide again.
     */
    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString yields null for a missing key, so an absent id or title arrives as
        // null.
        menuId = getArguments().getString("MENU_ID");
        poiId = getArguments().getString("POI_ID");
        menuTitle = getArguments().getString("MENU_TITLE");
        final int guideIndex = getArguments().getInt("current_guide_index");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back when the user returns to this screen.
        setActivityTitle(menuTitle);
    }
}
