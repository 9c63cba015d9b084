/*
 * Base for range components whose start and end fields open pickers instead of taking typed text.
 * Subclasses supply the two picker actions, taps are routed by view id, and the component reports
 * itself as not an input.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;

public abstract class SelectBetweenComp extends BetweenComp implements View.OnClickListener {
    public SelectBetweenComp(Context context, CompConf comp, SaaSView preView) {
        super(context, comp, preView);
    }

    @Override
    protected void onCreate() {
        // The parent's onCreate sets up inputStartEt and inputEndEt, so it must run before their
        // listeners are attached.
        super.onCreate();

        inputEndEt.setOnClickListener(this);
        inputStartEt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.inputEndEt) {
            showEndSelect();
        } else if (id == R.id.inputStartEt) {
            showStartSelect();
        }
    }

    @Override
    public boolean isInput() {
        return false;
    }

    protected abstract void showStartSelect();

    protected abstract void showEndSelect();

}
