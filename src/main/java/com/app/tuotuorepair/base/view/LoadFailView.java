/*
 * Builds its own layout in code: a vertical, centred container that fills its parent, with 40 dp
 * padding and one grey line of text. loadEmpty and loadFail reuse the same TextView, so calling
 * one after the other swaps the text and click behaviour on the same view.
 */
package com.app.tuotuorepair.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Full-size placeholder shown as a list's empty view: a line of text, plus a tap-to-retry hint
 * when loading failed.
 */
public class LoadFailView extends LinearLayout {

    TextView textTv;

    public LoadFailView(Context context) {
        this(context, null);
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        textTv = new TextView(context);
        textTv.setGravity(Gravity.CENTER);
        textTv.setTextColor(Color.parseColor("#999999"));
        textTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(textTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void loadEmpty(String text) {
        textTv.setText(text);
        // Clears any retry listener an earlier loadFail set. setClickable(false) comes after it,
        // because setting a click listener makes the view clickable.
        setOnClickListener(null);
        setClickable(false);
    }

    public void loadMessageEmpty() {
        loadEmpty("暂无消息");
    }

    public void loadFail(OnClickListener retry) {
        textTv.setText("加载失败，点击重试");
        // Setting the listener also makes the view clickable, so a tap anywhere on the full-size
        // placeholder runs retry.
        setOnClickListener(retry);
    }
}
