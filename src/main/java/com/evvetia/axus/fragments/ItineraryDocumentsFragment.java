package com.evvetia.axus.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.evvetia.axus.activities.BaseActivity;
import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.adapters.DocumentAdapter;
import com.evvetia.axus.events.ItineraryEvent;
import com.evvetia.axus.models.Document;
import com.evvetia.axus.models.Downloads;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.brownell.R;

import java.io.File;

/**
 * The documents fragment which displays the documents for an itinerary in a list.
 */
public class ItineraryDocumentsFragment extends BaseDataFragment {
    /**
     * The list view used to display the documents.
     */
    protected ListView listView;
    /**
     * View displayed when there are no documents to display.
     */
    protected TextView emptyText;
    /**
     * The adapter used with the list view.
     */
    private DocumentAdapter adapter;
    /**
     * Listener which handles clicks to view an itinerary's supporting documents.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        // An undownloaded document starts a download instead of opening; a downloaded one opens in
        // an external viewer.
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final Downloads downloads = Downloads.getDownloadsFromPref();
            final Document doc = adapter.getItem(position);
            final String noAppText = CommonDataHolder.checkEmptyLabel(ItineraryDocumentsFragment.this.getString(R.string.no_application_for_filetype), dataHolder.itinerary.labelNoApplicationForFiletype);
            final String hasNotDownloadedText = CommonDataHolder.checkEmptyLabel(ItineraryDocumentsFragment.this.getString(R.string.has_not_downloaded), dataHolder.itinerary.labelHasNotDownloaded);

            if (downloads.isUrlDownloaded(doc.url)) {
                // Path and MIME type come from the map keyed by remote URL; both are expected to
                // exist once isUrlDownloaded is true.
                final String localPath = downloads.remoteUrlToPath.get(doc.url);
                final String mimeType = downloads.remoteUrlToMime.get(doc.url);

                try {
                    final File localFile = new File(localPath);
                    final Uri uri = Uri.fromFile(localFile);

                    Intent openFileIntent;

                    // From API 23 the file goes through the FileProvider authority with a read
                    // grant; on older versions a file URI with the stored MIME type is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Share the file through the content provider instead of a file URI
                        Uri fileUri = FileProvider.getUriForFile(getContext(), getString(R.string.app_authority), localFile);
                        // On this path no MIME type is set, so the viewer is chosen from the
                        // content URI alone.
                        openFileIntent = new Intent(Intent.ACTION_VIEW, fileUri);

                        // Grant temporary read permission to the content URI
                        openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        openFileIntent = new Intent(Intent.ACTION_VIEW);
                        openFileIntent.setDataAndType(uri, mimeType);
                    }

                    startActivity(openFileIntent);
                } catch (final ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), noAppText, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), hasNotDownloadedText, Toast.LENGTH_LONG).show();
                ((ItineraryDetailActivity) getActivity()).downloadDocument(doc, true);
            }
        }
    };

    @Override
    protected void loadContent() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // The swipe-refresh empty view is shown when there are no documents.
        listView.setEmptyView(swipeRefreshEmpty);

        final String emptyViewText = CommonDataHolder.checkEmptyLabel(getString(R.string.no_documents_to_display), dataHolder.itinerary.labelNoDocumentsToDisplay);
        emptyText.setText(emptyViewText);
    }

    @Override
    protected void loadInitialData(final Bundle savedInstanceState) {
        setItinerary(dataHolder.itinerary);
        refreshAdapter();
    }

    /**
     * Sets the itinerary from which the supporting documents should be displayed.
     * @param itinerary The itinerary from which the supporting documents should be displayed.
     */
    public void setItinerary(final Itinerary itinerary) {
        // Replaces the shared itinerary and then repopulates the adapter from its documents.
        dataHolder.itinerary = itinerary;
        adapter.clear();
        // The adapter must already exist, which onCreate ensures through createAdapter().
        adapter.addAll(itinerary.supportingDocuments);
    }

    @Override
    protected void refreshData(boolean isRefreshing) {
        ((BaseActivity) getActivity()).loadItineraries(isRefreshing);
    }

    @Override
    protected boolean shouldLoadOnStart() {
        return true;
    }

    /**
     * Creates the adapter to be used with the list view.
     * @return The document adapter.
     */
    public DocumentAdapter createAdapter() {
        return new DocumentAdapter(getActivity());
    }

    /**
     * Refreshes the adapter for updated data.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
        setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so that setItinerary and the click listener have an adapter before any data
        // is loaded.
        adapter = createAdapter();
    }

    /**
     * Handles when an itinerary has been loaded for the document screen. This is used to reload documents.
     * @param event The event which has loaded an itinerary.
     */
    public void onEvent(ItineraryEvent event) {
        final Itinerary itinerary = event.itinerary;
        // Events without an itinerary are ignored, leaving the current list unchanged.
        if (itinerary != null) {
            setItinerary(itinerary);
            refreshAdapter();
        }
    }
}
