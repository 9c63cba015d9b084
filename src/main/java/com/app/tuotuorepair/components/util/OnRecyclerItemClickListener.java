/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks. A
 * GestureDetectorCompat watches every event during the intercept stage without ever claiming it,
 * so the items and scrolling still behave normally. When the detector reports a tap or a long
 * press, the inner listener hit-tests the touch point against the RecyclerView's children. It then
 * passes the matching ViewHolder to onItemClick, which does nothing by default, or to
 * onItemLongClick, which subclasses must implement.
 */
package com.app.tuotuorepair.components.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 事件回调
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    //声明变量
    private GestureDetectorCompat mGestureDetector;
    /**
     * Kept for the inner gesture listener, which needs it to find the child under the touch point
     * and its ViewHolder.
     */
    private RecyclerView recyclerView;

    /**
     * 主要是接收RecyclerView对象
     */
    public OnRecyclerItemClickListener(RecyclerView recyclerView) {

        this.recyclerView = recyclerView;
        //手势识别器，这里当然是我们自己实现的手势
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    /**
     * 手势指令分发给手势识别器的实现类，自身不拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        //点击事件就交给 识别器判定
        mGestureDetector.onTouchEvent(event);

        // Returning false keeps the RecyclerView from taking over the gesture, so scrolling and
        // child clicks keep working while the detector still sees each event.
        return false;
    }

    /**
     * 将RecyclerView的事件交给手势识别器
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        mGestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Left empty, because this listener never intercepts, so a child asking to block interception
     * changes nothing here.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    /**
     * 正常item点击回调
     */
    public void onItemClick(RecyclerView.ViewHolder vh) {
    }

    /**
     * 长按Item回调
     */
    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    /**
     * 手势识别
     */
    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * 点击事件
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            //获取子View
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

            // A tap on empty space, such as padding or gaps between items, finds no child and
            // triggers no callback.
            if (childView != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);

                onItemClick(vh);
            }

            // The tap counts as handled even when no item was hit.
            return true;
        }

        /**
         * 长按事件
         */
        @Override
        public void onLongPress(MotionEvent e) {
            // The detector fires this after its long-press timeout while the finger is still down,
            // and the same hit test then picks the item.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

            if (childView != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(childView);
                onItemLongClick(vh);
            }
        }
    }
}
