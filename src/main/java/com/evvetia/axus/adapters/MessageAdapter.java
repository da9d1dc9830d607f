/*
 * Shows an organization's messages in a sticky-header list sorted by posting time. setData sorts
 * the messages and stores a group id for each one in groupIds, at the same index as the item. Each
 * message view receives that id with its message. Headers are keyed and labelled by each message's
 * formatted date.
 */
package com.evvetia.axus.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvetia.axus.models.Message;
import com.evvetia.axus.models.Organization;
import com.evvetia.axus.utils.AppUtils;
import com.evvetia.axus.views.MessageView;
import com.evvetia.axus.views.MessageViewFactory;
import com.evvetia.axus.views.SectionHeaderView;
import com.evvetia.axus.views.SectionHeaderViewFactory;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.commons.lang3.StringUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MessageAdapter extends ArrayAdapter<Message> implements StickyListHeadersAdapter {

    private Organization organization;
    /**
     * Parallel to the adapter's items: groupIds.get(i) belongs to getItem(i).
     */
    private ArrayList<Integer> groupIds = new ArrayList<>();

    public MessageAdapter(Context context) {
        super(context, 0);
        setNotifyOnChange(false);
    }

    private View getMessageView(int position, View convertView, ViewGroup parentView) {
        MessageView view = (convertView == null) ? MessageViewFactory.build(getContext()) : (MessageView) convertView;

        if (convertView == null) {
            // Organization data is set only on newly built views; recycled views keep what they
            // had.
            view.setOrganizationData(organization);
        }

        view.setMessage(getItem(position), groupIds.get(position));
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parentView) {
        SectionHeaderView v = (SectionHeaderView) convertView;
        if (v == null) {
            v = SectionHeaderViewFactory.build(getContext());
            v.setOrganizationData(organization);
        }

        v.setData(getItem(position));
        return v;
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent messages whose dates format alike share one sticky header.
        return getItem(position).formattedDate().hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        return getMessageView(position, convertView, parentView);
    }

    // Consecutive messages by the same author share a group id; it changes whenever the author changes
    public void setData(Organization organization, ArrayList<Message> messages) {
        this.organization = organization;
        // Sorts the caller's list in place.
        Collections.sort(messages, Message.COMPARATOR_BY_POSTED_AT);

        groupIds.clear();
        // Nothing is refreshed here; callers must call notifyDataSetChanged after setData.
        clear();
        Message previousMessage = null;
        // The id starts at 20 and passes through AppUtils.alternate each time the author changes;
        // StringUtils.equals treats two null author names as equal.
        int groupId = 20;
        for (Message message : messages) {
            if (previousMessage != null && !StringUtils.equals(message.authorName, previousMessage.authorName)) {
                groupId = AppUtils.alternate(groupId);
            }
            groupIds.add(groupId);
            add(message);
            previousMessage = message;
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // No row is enabled, so rows do not respond to clicks or selection.
        return false;
    }

    /**
     * The base call re-enables notify-on-change; it is turned off again so later adds wait for an
     * explicit notification.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        setNotifyOnChange(false);
    }
}
