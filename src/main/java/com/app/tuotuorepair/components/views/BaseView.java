/*
 * Base FrameLayout that, while it is being constructed, inflates a layout chosen by the subclass
 * as its only child and then calls onCreate so the subclass can look up child views. The
 * setContentView overloads all end in the two-argument form, which replaces any existing content.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseView extends FrameLayout {
    Context context;

    public BaseView(Context context) {
        super(context);
        init(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * context must be stored first because setContentView(int) inflates with it, and onCreate runs
     * last so the layout is already in place. onCreate runs inside the superclass constructor,
     * before subclass field initializers, so a subclass field that has an initializer would
     * overwrite whatever onCreate set.
     */
    void init(Context context) {
        this.context = context;
        setContentView(getCompLayoutId());

        onCreate();
    }

    protected abstract int getCompLayoutId();

    public void setContentView(int layoutId) {
        // Inflating with a null parent drops the layout root's own layout params, so the
        // match-parent params below apply instead.
        setContentView(LayoutInflater.from(context).inflate(layoutId, null), null);
    }

    public void setContentView(View view) {
        setContentView(view, null);
    }

    protected void onCreate() {

    }

    public void setContentView(View view, LayoutParams params) {
        // Clearing first keeps at most one content child, and a null view leaves the view empty.
        this.removeAllViews();
        if (view == null) {
            return;
        }
        // -1 is MATCH_PARENT for both width and height.
        params = (params == null)? new LayoutParams(-1, -1) : params;
        addView(view, params);
    }

    /**
     * Turns null or "" into "".
     */
    String check(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }

    void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setGone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
