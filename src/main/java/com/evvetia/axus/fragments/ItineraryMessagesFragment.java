/*
 * Shows one itinerary's messages and lets the user post a new one. A send goes through
 * CreateMessageService: it is subscribed on the app's background scheduler and observed on the
 * main thread. On success the keyboard is hidden and the activity reloads itineraries, and the
 * updated itinerary arrives as an ItineraryEvent that resets the adapter. A DataSetObserver on the
 * adapter scrolls to the last message after every change. pendingRequest holds the one outstanding
 * send, if any.
 */
package com.evvetia.axus.fragments;

import android.database.DataSetObserver;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evvetia.axus.Application;
import com.evvetia.axus.activities.BaseActivity;
import com.evvetia.axus.adapters.MessageAdapter;
import com.evvetia.axus.events.ItineraryEvent;
import com.evvetia.axus.models.CreateMessageResponse;
import com.evvetia.axus.models.Itinerary;
import com.evvetia.axus.models.utils.CommonDataHolder;
import com.evvetia.axus.services.CreateMessageService;
import com.evvetia.axus.services.ErrorNotifier;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.brownell.R;

import org.apache.commons.lang3.StringUtils;

import rx.Subscriber;
import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ItineraryMessagesFragment extends BaseDataFragment {
    protected TextView emptyView;
    protected EditText messageInput;
    private MessageAdapter messageAdapter;
    private Subscription pendingRequest;
    protected StickyListHeadersListView messageList;
    /**
     * The selection is posted so that it runs after the list has handled the change. For example,
     * with 5 messages it selects index 4, the newest.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            messageList.post(new Runnable() {
                @Override
                public void run() {
                    messageList.setSelection(messageAdapter.getCount() - 1);
                }
            });
        }
    };

    /**
     * Any earlier send is unsubscribed first, so only the latest response reaches these callbacks.
     * On success the refresh indicator stays on until the ItineraryEvent handler turns it off. On
     * error, the text the editor listener had cleared is put back so the user can resend it.
     */
    private void sendMessage(final String message) {
        this.setRefreshing(true);
        if (this.pendingRequest != null) {
            this.pendingRequest.unsubscribe();
        }
        this.pendingRequest = new CreateMessageService(this.getApiUrl()).createMessage(this.dataHolder.authCode, message, this.dataHolder.itinerary.key).subscribeOn(Application.getBackgroundScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CreateMessageResponse>() {
            @Override
            public void onNext(CreateMessageResponse response) {
                BaseActivity baseActivity = (BaseActivity) ItineraryMessagesFragment.this.getActivity();
                baseActivity.hideKeyboard(ItineraryMessagesFragment.this.messageInput);
                baseActivity.loadItineraries(true);
            }

            @Override
            public void onError(Throwable error) {
                ItineraryMessagesFragment.this.messageInput.setText(message);
                ItineraryMessagesFragment.this.setRefreshing(false);
                ErrorNotifier.getInstance().reportError(error);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void setInputVisible(boolean visible) {
        int visibility = View.VISIBLE;
        if (!visible) {
            visibility = View.GONE;
        }
        this.messageInput.setVisibility(visibility);
    }

    private MessageAdapter createAdapter() {
        return new MessageAdapter(getActivity());
    }

    /**
     * The list's empty view is swipeRefreshEmpty, while the text chosen here goes into emptyView.
     * The input's background is tinted with the organisation's accent colour.
     */
    @Override
    protected void loadContent() {
        String addMessageHint = CommonDataHolder.checkEmptyLabel(getString(R.string.add_message), dataHolder.itinerary.labelAddMessage);
        String emptyText = CommonDataHolder.checkEmptyLabel(getString(R.string.no_messages_to_display), dataHolder.itinerary.labelNoMessagesToDisplay);
        emptyView.setText(emptyText);
        messageList.setAdapter(this.messageAdapter);
        messageList.setEmptyView(swipeRefreshEmpty);
        messageInput.setHint(addMessageHint);
        messageInput.setOnEditorActionListener(editorActionListener);
        messageInput.getBackground().setColorFilter(dataHolder.organization.getAccentColor(), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void loadInitialData(Bundle bundle) {
        this.setItinerary(this.dataHolder.itinerary);
        this.refreshMessages();
    }

    /**
     * The itinerary must not be null, since its messages are read straight away. The adapter is
     * cleared and then given the organisation with those messages.
     */
    public void setItinerary(Itinerary itinerary) {
        this.dataHolder.itinerary = itinerary;
        this.messageAdapter.clear();
        this.messageAdapter.setData(this.dataHolder.organization, itinerary.messages);
    }

    /**
     * Reloads every itinerary through the activity, and the result returns as an ItineraryEvent.
     */
    @Override
    protected void refreshData(boolean forceRefresh) {
        ((BaseActivity) this.getActivity()).loadItineraries(forceRefresh);
    }

    @Override
    protected boolean shouldLoadOnStart() {
        return true;
    }

    /**
     * The input field is hidden when the itinerary has messaging disabled, and shown again
     * otherwise.
     */
    public void refreshMessages() {
        this.messageAdapter.notifyDataSetChanged();
        this.setInputVisible(!this.dataHolder.itinerary.disableMessages);
        this.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The observer is registered once here and removed in onDestroy.
        super.onCreate(bundle);
        this.messageAdapter = this.createAdapter();
        this.messageAdapter.registerDataSetObserver(this.adapterObserver);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops a late send response from running its callbacks after the fragment
        // is destroyed.
        super.onDestroy();
        if (this.pendingRequest != null) {
            this.pendingRequest.unsubscribe();
        }
        if (this.messageAdapter != null) {
            this.messageAdapter.unregisterDataSetObserver(this.adapterObserver);
        }
    }

    /**
     * A null itinerary only stops the refresh indicator, and the old messages stay.
     */
    public void onEvent(ItineraryEvent event) {
        this.setRefreshing(false);
        if (event.itinerary != null) {
            this.setItinerary(event.itinerary);
            this.refreshMessages();
        }
    }

    /**
     * The GO action or an Enter key with non-blank text sends it, clears the field and consumes
     * the event. Blank text or any other action returns false, leaving the event to default
     * handling.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_GO || AppUtils.isEnterKeyDown(event)) {
                if (StringUtils.isNotBlank(textView.getText().toString())) {
                    sendMessage(textView.getText().toString());
                    textView.setText("");
                    return true;
                }
            }
            return false;
        }
    };
}
