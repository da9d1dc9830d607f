/*
 * Exercises the Messages tab of a trip against the server, and the MessageAdapter on its own. The
 * first test opens the tab, waits for the server to record the unread message as read, then sends
 * a blank and a real message through the editor's GO action. The second feeds the adapter an
 * unsorted list and checks its order and author grouping through the private groupIds field.
 */
package com.evvetia.axus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evvetia.axus.activities.ItineraryDetailActivity;
import com.evvetia.axus.adapters.MessageAdapter;
import com.evvetia.axus.models.Message;
import com.evvetia.brownell.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MessagesTest extends AppTestCase {

	@Test
	public void messagesTabMarksReadAndSends() {
		ItineraryDetailActivity trip = openTrip("Lisbon & Madeira Discovery");
		((ViewGroup) trip.findViewById(R.id.tabs)).getChildAt(3).performClick();
		// The fourth tab, index 3, holds a sticky-header list whose adapter is a MessageAdapter.
		MessageAdapter messages = (MessageAdapter) ((StickyListHeadersListView) tripPage(trip, 3).findViewById(R.id.list)).getAdapter();
		assertEquals(3, messages.getCount());
		// Showing the tab with an unread message marks it read on the server.
		waitUntil(() -> serverTrip(1001).unreadMessageCount == 0);
		assertTrue(serverTrip(1001).messages.get(2).isRead);

		EditText input = tripPage(trip, 3).findViewById(R.id.newMessage);
		input.setText("  ");
		// A whitespace-only message is not sent.
		input.onEditorAction(EditorInfo.IME_ACTION_GO);
		input.setText("Could we add a day trip to Sintra?");
		input.onEditorAction(EditorInfo.IME_ACTION_GO);
		// The field is cleared once the real message is sent.
		assertEquals("", input.getText().toString());
		waitUntil(() -> messages.getCount() == 4);
		Message sent = (Message) messages.getItem(3);
		assertEquals("Could we add a day trip to Sintra?", sent.body);
		assertEquals("Alex Morgan", sent.authorName);
		// The first key the server gives out: the blank message was not sent.
		assertEquals(1003, sent.key);
	}

	/** Sorted by posting time; consecutive messages of one author share a group id, which alternates 20/21. */
	@Test
	public void adapterSortsAndGroupsByAuthor() {
		// Keys double as posting minutes, so sorted by time the keys run 1 to 5: two by one
		// author, two by the other, then one by the first again, giving groups 20, 20, 21, 21, 20.
		ArrayList<Message> list = new ArrayList<>(Arrays.asList(
				message(3, "Alex"), message(1, "Jamie"), message(5, "Jamie"), message(2, "Jamie"), message(4, "Alex")));
		MessageAdapter adapter = new MessageAdapter(RuntimeEnvironment.getApplication());
		adapter.setData(null, list);
		for (int i = 0; i < 5; i++)
			assertEquals(i + 1, ((Message) adapter.getItem(i)).key);
		List<Integer> groupIds = ReflectionHelpers.getField(adapter, "groupIds");
		assertEquals(Arrays.asList(20, 20, 21, 21, 20), groupIds);
	}

	private static Message message(int key, String author) {
		Message message = new Message();
		message.key = key;
		message.authorName = author;
		// The minute is set to the key in the default zone, so posting order matches key order.
		message.postedAtUtc = new DateTime(2026, 11, 20, 9, key);
		return message;
	}
}
