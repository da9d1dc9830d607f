/*
 * Serializable chat message with author, body, read flag, key and UTC post time. formattedDate
 * hands postedAtUtc to DateFormatter for display. COMPARATOR_BY_POSTED_AT orders messages by
 * postedAtUtc ascending and puts null messages first.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.utils.DateFormatter;
import com.evvetia.axus.views.data.Formattable;

import java.io.Serializable;
import java.util.Comparator;

import org.joda.time.DateTime;

public class Message implements Serializable, Formattable {
    public static final String AUTHOR_TYPE_ADVISOR = "advisor";
    public static final String AUTHOR_TYPE_TRAVELER = "traveler";
    /**
     * Only null messages are handled here: compare(null, m) gives -1, compare(m, null) gives 1,
     * and two nulls compare equal. Non-null messages are compared through postedAtUtc.compareTo.
     */
    public static final Comparator<Message> COMPARATOR_BY_POSTED_AT = new Comparator<Message>() {
        @Override
        public int compare(Message first, Message second) {
            if (second == null && first == null) {
                return 0;
            }
            if (first == null) {
                return -1;
            }
            if (second == null) {
                return 1;
            }
            return first.postedAtUtc.compareTo(second.postedAtUtc);
        }
    };
    public String authorName;
    public String authorType;
    public String body;
    public boolean isRead;
    public int key;
    public DateTime postedAtUtc;

    @Override
    public String formattedDate() {
        return DateFormatter.formatDate(this.postedAtUtc);
    }
}
