/*
 * Last node of the timer timeline: a short line leading in and a round button that starts or ends
 * timing. The chained setters only store the first-node flag, the state and the callback. Nothing
 * changes on screen until start(clickable) reads them to set the line, text, colour and enabled
 * state. The constructor calls start(false), so a fresh view shows a grey, disabled 开始计时 button. A
 * tap hands the whole footer view, not the button, to the callback.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Last node of the timer time line: a button to clock in (开始计时) or out (结束计时). Set up with
 * the chained setters, then start() applies them.
 */
public class TimerFooterView extends LinearLayout {

    public enum TimerState {
        START, END
    }

    public interface TimerFooterCallback {
        void onTimerClick(View view);
    }

    View lineHeadV;
    TextView timerBtn;
    boolean isFirst;
    /**
     * Defaults to START, so start() without setTimerState shows 开始计时.
     */
    TimerState timerState = TimerState.START;
    TimerFooterCallback timerFooterCallback;

    public TimerFooterView(Context context) {
        this(context, null);
    }

    public TimerFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, 0, pad, pad);

        lineHeadV = new View(context);
        lineHeadV.setBackgroundColor(Color.parseColor("#E6E6E6"));
        LayoutParams lineLp = new LayoutParams(dp(1), dp(16));
        lineLp.leftMargin = dp(40);
        addView(lineHeadV, lineLp);

        timerBtn = new TextView(context);
        timerBtn.setGravity(Gravity.CENTER);
        timerBtn.setTextColor(Color.WHITE);
        timerBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(timerBtn, new LayoutParams(dp(96), dp(96)));
        timerBtn.setOnClickListener(v -> {
            if (timerFooterCallback != null) {
                // Passes this footer rather than the tapped button, so the callback receives the
                // node itself.
                timerFooterCallback.onTimerClick(this);
            }
        });
        start(false);
    }

    int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TimerFooterView showOrHide(boolean show) {
        // GONE also frees the layout space, unlike INVISIBLE.
        setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * The first node (no records above it) has no line leading into it.
     */
    public TimerFooterView setFirst(boolean isFirst) {
        this.isFirst = isFirst;
        return this;
    }

    public TimerFooterView setTimerState(TimerState timerState) {
        this.timerState = timerState;
        return this;
    }

    public TimerFooterView setTimerFooterCallback(TimerFooterCallback timerFooterCallback) {
        this.timerFooterCallback = timerFooterCallback;
        return this;
    }

    /**
     * Shows the state set before; the button takes taps only when clickable.
     */
    public TimerFooterView start(boolean clickable) {
        lineHeadV.setVisibility(isFirst ? GONE : VISIBLE);
        boolean isStart = timerState == TimerState.START;
        timerBtn.setText(isStart ? "开始计时" : "结束计时");
        // Each call creates a new oval drawable instead of changing the previous background.
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        // A disabled button is grey in either state. An enabled one is blue for start and
        // orange-red for end.
        bg.setColor(clickable ? Color.parseColor(isStart ? "#1F7CF3" : "#FF6A4D") : Color.parseColor("#CCCCCC"));
        timerBtn.setBackground(bg);
        // A disabled view doesn't run its click listener, so a grey button never reaches the
        // callback.
        timerBtn.setEnabled(clickable);
        return this;
    }
}
