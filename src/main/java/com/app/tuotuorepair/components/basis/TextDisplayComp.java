/*
 * A read-only label that shows the configured title and hides itself when the trimmed title text
 * is blank. Validation and drafting are off, since checkValue, checkSelf and isNeedDraft all
 * return false. It shares the key TEXT_LABEL with TextComp but reports itself as not editable.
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
 * 纯文字组件，可展示
 */
public class TextDisplayComp extends AbsComp {

    public TextDisplayComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_text_label_display;
    }

    TextView titleTv;

    @Override
    protected void onCreate() {
        super.onCreate();
        titleTv = findViewById(R.id.titleTv);
        titleTv.setText(formatText(compConf.getPresentation().getTitle()));
        // Visibility is read back from the TextView after trimming, so a title made only of spaces
        // is hidden too.
        titleTv.setVisibility(TextUtils.isEmpty(titleTv.getText().toString().trim()) ? View.GONE : View.VISIBLE);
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
        return false;
    }


}
