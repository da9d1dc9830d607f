package com.evvetia.axus.views.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import org.xml.sax.XMLReader;

/**
 * Makes the web and e-mail addresses written as plain text in rich text clickable, as the anchors
 * of the text already are. Html hands over the tags it does not know itself, among them the html
 * tag its parser wraps around every text; when that tag closes the whole text has been read.
 */
public class LinkTagHandler implements Html.TagHandler {

  @Override
  public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    // Other unknown tags, and the opening html tag, are ignored. Only the close of html runs the
    // pass.
    if (opening || !tag.equalsIgnoreCase("html")) {
      return;
    }
    // Linkify drops the links already present, so the anchors are put back afterwards over
    // whatever it found inside them.
    URLSpan[] anchors = output.getSpans(0, output.length(), URLSpan.class);
    // The anchors' positions are saved now, because Linkify removes the spans.
    int[] starts = new int[anchors.length];
    int[] ends = new int[anchors.length];
    for (int i = 0; i < anchors.length; i++) {
      starts[i] = output.getSpanStart(anchors[i]);
      ends[i] = output.getSpanEnd(anchors[i]);
    }
    Linkify.addLinks(output, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
    for (int i = 0; i < anchors.length; i++) {
      for (URLSpan found : output.getSpans(starts[i], ends[i], URLSpan.class)) {
        // getSpans also returns links that only touch the range at an edge. This strict test
        // removes only links that overlap it, for example not a link that ends exactly at
        // starts[i].
        if (output.getSpanStart(found) < ends[i] && output.getSpanEnd(found) > starts[i]) {
          output.removeSpan(found);
        }
      }
      // Exclusive at both ends, so text later inserted at either edge does not join the link.
      output.setSpan(anchors[i], starts[i], ends[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }
}
