/*
 * Vertical form container. It appends given rows in list order and forwards activity results to
 * its direct child containers of the same type, which forward them further in turn.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Vertical container of form rows: adds rows in order and passes activity results down to nested
 * containers.
 */
public class SuperView extends LinearLayout {

    public SuperView(Context context) {
        this(context, null);
    }

    public SuperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Appends the views in list order.
     */
    public void addViews(List<View> views) {
        // A null list adds nothing and null entries are skipped, so callers can pass rows that
        // were never built.
        if (views == null) return;
        for (View view : views) {
            if (view != null) {
                addView(view);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only direct children of this type are reached. Other rows get no result from here.
            if (child instanceof SuperView) {
                ((SuperView) child).onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
