/*
 * Builds spans for custom html tags. On an opening tag it records where the tag's text starts,
 * plus a copy of its attributes, on two stacks. On the closing tag it pops both, colours the text
 * between them and, if a listener is set, makes that text clickable. The stacks pair tags last-in
 * first-out, so nested tags each get their own range. Tags not listed by getFilterTags are
 * declined so the parser can handle them.
 */
package com.app.tuotuorepair.components.util.html;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.app.tuotuorepair.util.HtmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Handles the tags a subclass names in getFilterTags: the text inside such a tag is coloured (by
 * its "color" attribute, else the tag colour) and, with a listener set, made clickable; a click
 * reports the tag, its text and its attributes.
 */
public abstract class AbsTagHandler implements HtmlParser.TagHandler {

    public interface OnTagClickListener {
        void onTagClick(String tag, String innerText, Attributes attrs, View view);
    }

    private int tagColor = Color.parseColor("#1F7CF3");
    private OnTagClickListener onTagClickListener;
    /**
     * Offsets and attributes are pushed and popped together, so the two stacks always have the
     * same depth.
     */
    private final ArrayDeque<Integer> starts = new ArrayDeque<>();
    private final ArrayDeque<Attributes> attributes = new ArrayDeque<>();

    /**
     * Names must be lower case, because incoming tags are lower-cased before they are matched
     * against this list.
     */
    protected abstract String[] getFilterTags();

    public void setTagColor(int tagColor) {
        this.tagColor = tagColor;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    public boolean handleTag(boolean opening, String tag, Editable output, Attributes attrs) {
        if (!Arrays.asList(getFilterTags()).contains(tag.toLowerCase())) {
            return false;
        }
        if (opening) {
            starts.push(output.length());
            // the parser reuses its attributes object, so keep a copy
            attributes.push(attrs == null ? new AttributesImpl() : new AttributesImpl(attrs));
            return true;
        }
        // A closing tag with no recorded opening is consumed without styling.
        if (starts.isEmpty()) return true;
        int start = starts.pop();
        Attributes tagAttrs = attributes.pop();
        int end = output.length();
        // Empty content, as in a tag opened and closed at once, gets no span, and the pops above
        // still keep the stacks balanced.
        if (end <= start) return true;
        String innerText = output.subSequence(start, end).toString();
        int color = tagColor;
        // A color attribute overrides the default colour. A value that Color.parseColor rejects
        // leaves the default in place.
        String colorValue = HtmlParser.getValue(tagAttrs, "color");
        if (colorValue != null) {
            try {
                color = Color.parseColor(colorValue);
            } catch (IllegalArgumentException ignored) {
            }
        }
        output.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (onTagClickListener != null) {
            final String tagName = tag.toLowerCase();
            output.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    onTagClickListener.onTagClick(tagName, innerText, tagAttrs, widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Keeps the link marked by colour only, without an underline.
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return true;
    }
}
