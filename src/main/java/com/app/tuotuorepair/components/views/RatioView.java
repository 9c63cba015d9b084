/*
 * A FrameLayout whose height is forced from its width and a ratio, so that height equals width
 * divided by the ratio. The ratio comes from the RatioView styleable attribute and defaults to
 * 1.0.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.app.tuotuorepair.R;
import com.orhanobut.logger.Logger;

public class RatioView extends FrameLayout {
    float mRatio = 1.0f;

    public RatioView(Context context) {
        super(context);
        init(context, null);
    }

    public RatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    void init(Context context, AttributeSet attrs) {
        if (null == attrs) return;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
        // Index 0 is the first RatioView attribute. If it is absent, the ratio stays 1.0. The
        // TypedArray is recycled right after the read.
        mRatio = ta.getFloat(0, 1.0f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // A ratio of 0 leaves the parent's height spec untouched and avoids dividing by zero.
        // Otherwise, with width 300 and ratio 1.5, the height becomes exactly 200. The float
        // result is truncated by the int cast.
        if (mRatio != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(((int) (widthSize / mRatio)), MeasureSpec.EXACTLY);
        }
        Logger.e("ratioView heightMeasureSpec:" + heightMeasureSpec + ";widthMeasureSpec:" + widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
