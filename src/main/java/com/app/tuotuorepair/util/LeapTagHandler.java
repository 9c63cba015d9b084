/*
 * Turns custom leap tags met during HtmlParser parsing into clickable spans over their enclosed
 * text. An opening tag pushes the current output length and a Target holding its target and
 * targetId attributes onto two parallel stacks. The matching closing tag pops both, so nested tags
 * pair innermost-first. If the target value is in the allowed list, the closing tag covers that
 * range with a LeapSpan. A click on the span passes the Target and the view to the listener given
 * at construction.
 */
package com.app.tuotuorepair.util;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Stack;

import org.xml.sax.Attributes;

public class LeapTagHandler implements HtmlParser.TagHandler {

    /**
     * Only a target attribute equal, case-sensitively, to one of these strings gets a span; a null
     * target fails List.contains, and the text stays plain.
     */
    private String[]     openTypes = {
            "",
            "EXPRESS",
            "WORK_ORDER",
            "EVENT",
            "PHONE"};
    /**
     * Kept in step with propertyValue: each opening tag pushes once onto each stack, and each
     * closing tag pops once from each.
     */
    private Stack<Integer> startIndex;
    private Stack<Target>  propertyValue;
    private OnClickListener onClickListener;


    public LeapTagHandler(OnClickListener onClickListener) {
        startIndex = new Stack<>();
        propertyValue = new Stack<>();
        this.onClickListener = onClickListener;
    }

    @Override
    public boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes) {
        if (tag.equalsIgnoreCase("leap")) {
            if (opening) {
                handleStartLeap(tag, output, attributes);
            } else {
                handleEndLeap(tag, output, attributes);
            }
        }
        // True only for leap tags, whether opening or closing; every other tag returns false.
        return handlerByTag(tag);
    }

    public boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    private void handleStartLeap(String tag, Editable output, Attributes attributes) {
        // The length before the tag's content is appended marks where the span will start.
        startIndex.push(output.length());
        Target target = new Target();
        target.setTargetId(HtmlParser.getValue(attributes, "targetId"));
        target.setTarget(HtmlParser.getValue(attributes, "target"));
        propertyValue.push(target);
    }

    private void handleEndLeap(String tag, Editable output, Attributes attributes) {

        // A closing tag needs an earlier opening one; with empty stacks, pop throws
        // EmptyStackException.
        Target target = propertyValue.pop();
        int start = startIndex.pop();
        List<String> openTypeList = Arrays.asList(openTypes);
        if (openTypeList.contains(target.getTarget())) {
            LeapSpan span = new LeapSpan(target, onClickListener);
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the range out of the
            // span.
            output.setSpan(span, start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private boolean handlerByTag(String tag) {
        if (tag.equalsIgnoreCase("leap")) {
            return true;
        } else {
            return false;
        }
    }

    private class LeapSpan extends ClickableSpan implements android.view.View.OnClickListener {

        private Target     target;
        private OnClickListener onClickListener;

        public LeapSpan(Target target, OnClickListener onClickListener) {
            this.target = target;
            this.onClickListener = onClickListener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps ClickableSpan's default link colour but removes the underline.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Logger.e("LeapTag Click->" + target.toString());
            if (null != onClickListener) {
                onClickListener.onClick(target, widget);
            }
        }

    }

    public class Target {
        private String target;
        private String targetId;

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        @Override
        public String toString() {
            return "Target{" +
                    "target='" + target + '\'' +
                    ", targetId='" + targetId + '\'' +
                    '}';
        }
    }

    public interface OnClickListener {
        void onClick(Target target, View widget);
    }

}
