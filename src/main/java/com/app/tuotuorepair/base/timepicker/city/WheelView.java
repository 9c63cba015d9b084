/*
 * Wheel made of child views that are rebuilt on every change. rebuild places visibleItems/2 rows
 * above and below currentItem, taking adapter item views inside the range and empty-item views
 * past either end. Every setter rebuilds at once. Only setCurrentItem notifies changingListeners,
 * and only when the index really changes. Touch handling turns drag distance or the tapped row
 * into an index and passes it through setCurrentItem.
 */
package com.app.tuotuorepair.base.timepicker.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lljjcoder.style.citypickerview.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel: shows the adapter's items around the current one (visibleItems rows, the current
 * one in the middle between two lines). Dragging up or down moves the current item one row per
 * row height, tapping a row selects it; each change is reported to the changing listeners.
 */
public class WheelView extends LinearLayout {

    WheelViewAdapter viewAdapter;
    int visibleItems = 5;
    int currentItem;
    boolean drawShadows = true;
    final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    final Paint linePaint = new Paint();
    /**
     * A fixed 40 dp in pixels; rebuild, onMeasure, the divider lines and touch mapping all use it,
     * so adapter rows are forced to this height.
     */
    final int rowHeight;
    final int touchSlop;
    float downY;
    /**
     * Index at ACTION_DOWN. Drag offsets are added to it rather than to the live currentItem, so
     * moving back toward the start point moves the index back.
     */
    int downItem;
    /**
     * Set once the finger passes touchSlop (a quarter row) and kept until the next ACTION_DOWN, so
     * a drag that returns to its start is not taken as a tap.
     */
    boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        touchSlop = rowHeight / 4;
        linePaint.setColor(Color.parseColor("#E6E6E6"));
        linePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        int count = getItemsCount();
        // Clamps without notifying listeners: e.g. index 7 with a new 3-item adapter silently
        // becomes 2, and an empty adapter gives 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item (kept inside the adapter's range); a change is reported to the listeners.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items the index stays as it was and nothing is reported, but the rows are still
        // rebuilt as empty ones.
        if (count == 0) {
            rebuild();
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        int old = currentItem;
        currentItem = index;
        rebuild();
        if (old != index) {
            // Iterates a copy, so a listener that adds listeners during the callback does not
            // disturb the loop.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    void rebuild() {
        removeAllViews();
        int count = getItemsCount();
        int half = visibleItems / 2;
        // An even visibleItems still gives an odd row count: for 4, half is 2, so rows run from
        // currentItem-2 to currentItem+2, five rows, as onMeasure expects.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View row;
            if (i >= 0 && i < count) {
                row = viewAdapter.getItem(i, null, this);
            } else {
                row = viewAdapter == null ? null : viewAdapter.getEmptyItem(null, this);
            }
            if (row == null) {
                row = new View(getContext());
            }
            if (drawShadows) {
                int distance = Math.abs(i - currentItem);
                // Fades 0.3 per row away from the centre, floored at 0.2: distance 0 gives 1.0, 1
                // gives 0.7, 2 gives 0.4, and 3 or more gives 0.2.
                row.setAlpha(Math.max(0.2f, 1f - 0.3f * distance));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = (visibleItems / 2) * 2 + 1;
        // The height is fixed to the same odd row count rebuild draws, whatever height the parent
        // offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rows * rowHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int top = (visibleItems / 2) * rowHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, linePaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch from the children, so all gestures reach onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps an enclosing scroll container from taking the gesture; it is released
                // again on UP or CANCEL.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = event.getY();
                downItem = currentItem;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float delta = downY - event.getY();
                if (Math.abs(delta) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    // delta is positive when the finger moves up. E.g. downItem 3 and 90 px up
                    // with rowHeight 80 gives round(1.125) = 1, so item 4. setCurrentItem clamps
                    // overshoot at either end.
                    setCurrentItem(downItem + Math.round(delta / rowHeight));
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // Row counted from the top; with 5 visible and current 10, row 0 selects 8,
                    // row 2 keeps 10 and row 4 selects 12.
                    int row = (int) (event.getY() / rowHeight);
                    setCurrentItem(currentItem - visibleItems / 2 + row);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }
}
