/*
 * A read-only label that shows the configured tip text, not the title, and collapses to GONE when
 * the formatted tip is empty. It takes no input: checkValue, checkSelf and isNeedDraft always
 * return false, and its key is fixed as TEXT_LABEL.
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

/**
 * 纯文字组件
 */
public class TextComp extends AbsComp {

    public TextComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf,saaSView);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_text_label;
    }

    TextView titleTv;

    @Override
    protected void onCreate() {
        super.onCreate();
        titleTv = findViewById(R.id.titleTv);
        titleTv.setText(formatText(compConf.getPresentation().getTip()));
        // The tip is formatted a second time here to decide visibility, without trimming, so a tip
        // of only spaces stays visible.
        titleTv.setVisibility(TextUtils.isEmpty(formatText(compConf.getPresentation().getTip()))?View.GONE:View.VISIBLE);
    }

    @Override
    public String getKey() {
        return "TEXT_LABEL";
    }

    @Override
    public boolean checkValue() {
        return false;
    }

    @Override
    public boolean checkSelf() {
        return false;
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return true;
    }


}
