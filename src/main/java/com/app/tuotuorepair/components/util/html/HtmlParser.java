package com.app.tuotuorepair.components.util.html;

import android.widget.TextView;

import org.xml.sax.Attributes;

/**
 * Shows html with the custom tags of a tag handler (e.g. &lt;leap&gt;, &lt;tel&gt;) in a TextView; the
 * caller sets a movement method when the tags should take taps.
 */
public class HtmlParser {

    public static String getValue(Attributes attributes, String name) {
        return com.app.tuotuorepair.util.HtmlParser.getValue(attributes, name);
    }

    public static void setHtml(TextView textView, String html, TsdTagHandler tagHandler) {
        textView.setText(com.app.tuotuorepair.util.HtmlParser.buildSpannedText(html, tagHandler));
    }
}
