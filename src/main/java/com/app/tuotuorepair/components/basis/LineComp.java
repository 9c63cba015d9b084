/*
 * Displays a single read-only title line from the config and keeps no value. It is not editable,
 * never needs a draft, and both checks return false.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;

public class LineComp extends AbsComp {
    TextView titleTv;

    public LineComp(Context context, CompConf config, SaaSView event) {
        super(context, config, event);
    }

    @Override
    protected int getCompLayoutId() {

        return R.layout.comp_line_label;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        String title = compConf.getPresentation().getTitle();
        // The title passes through formatText before display.
        titleTv=findViewById(R.id.titleTv);
        titleTv.setText(formatText(title));
    }

    /**
     * Gives callers the title view so they can restyle or change it after creation.
     */
    public TextView getTitleTv(){
        return titleTv;
    }

    @Override
    public String getKey() {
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
