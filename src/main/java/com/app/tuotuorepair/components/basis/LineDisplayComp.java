/*
 * Displays a read-only title line that takes no space when the formatted title is blank. It keeps
 * no value, never needs a draft, and both checks return false.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;

public class LineDisplayComp extends AbsComp {
    TextView titleTv;

    public LineDisplayComp(Context context, CompConf config, SaaSView event) {
        super(context, config, event);
    }

    @Override
    protected int getCompLayoutId() {

        return R.layout.comp_line_display;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleTv = findViewById(R.id.titleTv);
        titleTv.setText(formatText(compConf.getPresentation().getTitle()));
        // Hides the label only after formatting and trimming, so a title made of spaces is also
        // GONE and leaves no gap.
        titleTv.setVisibility(TextUtils.isEmpty(titleTv.getText().toString().trim()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getKey() {
        // Uses the same key as the plain line label.
        return "LINE_LABEL";
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }

    @Override
    public boolean checkSelf() {
        return false;
    }

    @Override
    public boolean checkValue() {
        return false;
    }
}
