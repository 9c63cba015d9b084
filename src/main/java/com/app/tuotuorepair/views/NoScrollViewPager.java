/*
 * ViewPager that ignores swipes. It never intercepts touches from its children, and it consumes
 * its own touch events without passing them to ViewPager, so pages change only through code such
 * as setCurrentItem.
 */
package com.app.tuotuorepair.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Description:无法滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes the event so it does not go on to parents, and skipping super
        // means no drag ever starts.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

}
