package com.app.tuotuorepair.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose height follows its rows but stops at half the screen height, scrolling beyond it
 * (for lists inside dialogs).
 */
public class ConstraintHeightListView extends ListView {

    public ConstraintHeightListView(Context context) {
        super(context);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
    }
}
