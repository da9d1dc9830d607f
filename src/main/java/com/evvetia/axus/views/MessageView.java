package com.evvetia.axus.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvetia.axus.models.Message;
import com.evvetia.axus.models.Organization;
import com.evvetia.axus.utils.DateFormatter;
import com.evvetia.brownell.R;

import org.apache.commons.lang3.StringUtils;

import c.c.fonts.helpers.TypefaceHelper;

/**
 * A message row: author, body bubble and posting time. Advisor messages sit on the left in grey,
 * the traveller's on the right in the organization's accent colour.
 */
public class MessageView extends FrameLayout {
	private final LinearLayout container;
	private final TextView author;
	private final TextView body;
	private final TextView time;
	private final GradientDrawable bubble;
	/**
	 * Null until setOrganizationData is called. A traveller message set before then throws.
	 */
	private Organization organization;

	public MessageView(Context context) {
		super(context);
		inflate(context, R.layout.view_message, this);
		container = findViewById(R.id.message_container);
		author = findViewById(R.id.message_author);
		body = findViewById(R.id.message_body);
		time = findViewById(R.id.message_time);
		// Mutated so that colouring one row's bubble leaves the others' alone.
		bubble = (GradientDrawable) body.getBackground().mutate();
		TypefaceHelper.setTypeface(context, "OpenSans-Regular.ttf", body);
	}

	public void setOrganizationData(Organization organization) {
		this.organization = organization;
	}

	/**
	 * groupId is shared by consecutive messages of one author; it does not tell whether this row
	 * starts its run, so the author is shown on every row.
	 */
	public void setMessage(Message message, int groupId) {
		// StringUtils.equals accepts null, so a missing authorType is drawn as the traveller's.
		boolean advisor = StringUtils.equals(message.authorType, Message.AUTHOR_TYPE_ADVISOR);
		// START and END follow the layout direction, so the sides swap in right-to-left layouts.
		container.setGravity(advisor ? Gravity.START : Gravity.END);
		// Both branches set a colour, so a reused row never keeps the previous message's colour.
		bubble.setColor(advisor ? getResources().getColor(R.color.light_gray) : organization.getAccentColor());
		body.setTextColor(advisor ? getResources().getColor(R.color.dark_gray) : organization.getColorOnAccent());
		author.setText(message.authorName);
		body.setText(message.body);
		time.setText(DateFormatter.formatTime(message.postedAtUtc));
	}
}
