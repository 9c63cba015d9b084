/*
 * Edit text that shows a clear icon at its right end while it has focus and holds text, and
 * empties itself when that end is tapped. Focus changes and text changes both go through
 * setDrawable, which checks the isHidden flag. setHidden(true) removes the compound drawables and
 * stops both icon updates and tap clearing.
 */
package com.app.tuotuorepair.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.app.tuotuorepair.R;

public class DelEditText extends AppCompatEditText implements TextWatcher {

    private Drawable drawableDel;

    boolean isHidden;

    public DelEditText(Context context) {
        super(context);
        init(context, null);
    }

    public DelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setHidden(boolean ishidden){
        isHidden=ishidden;
        if (isHidden)
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The icon shows only when the field is focused and not empty; losing focus or emptying
        // the field removes it.
        setDrawable(!focused || length() < 1);
    }

    private void init(Context context, AttributeSet attrs) {
        // With no attributes (the one-argument constructor) or in the layout preview, no icon is
        // loaded and no watcher is added. drawableDel then stays null and the tap check never
        // clears the text.
        if (isInEditMode() || attrs == null)
            return;
        drawableDel = context.getResources().getDrawable(R.mipmap.ttwb_ic_edit_close);
        // Registers itself as its own watcher, so afterTextChanged can update the icon.
        addTextChangedListener(this);
    }

    private void setDrawable(boolean isNull) {
        if (isHidden)return;
        // This replaces all four compound drawables, so any left, top or bottom drawable set
        // elsewhere is cleared.
        setCompoundDrawablesWithIntrinsicBounds(null, null, isNull ? null : drawableDel, null);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isHidden) return super.onTouchEvent(event);
        if (drawableDel != null && event.getAction() == MotionEvent.ACTION_UP && isFocused()) {
            int eventX = (int) event.getRawX();
            int eventY = (int) event.getRawY();
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            // The hit area is the rightmost 45 raw pixels of the visible bounds, whatever the
            // screen density. For example, with a visible right edge at 1000, taps with x from 955
            // up to but not including 1000 clear the text.
            rect.left = rect.right - 45;
            if (rect.contains(eventX, eventY)) {
                // The event still reaches super below, so normal cursor and focus handling also
                // runs.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checked only while focused, so text set on an unfocused field never shows the icon.
        if (isFocused()) {
            setDrawable(length() < 1);
        }
    }
}
