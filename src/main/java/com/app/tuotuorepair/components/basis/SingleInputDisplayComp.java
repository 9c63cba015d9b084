/*
 * Read-only single-line text. onCreate fills the title and the stored value, both passed through
 * formatText, and makes the value copyable by long press. setValue can be called again to refresh
 * the shown text from the stored value, and getValue returns the same formatted string. It never
 * edits, drafts or fails a check.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.util.CommonUtil;

/**
 * 角色：单行文本展示
 */

public class SingleInputDisplayComp extends AbsComp {
    public TextView titleTv;
    public TextView contentTv;

    public SingleInputDisplayComp(Context context, CompConf comp, SaaSView preView) {
        super(context, comp, preView);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleTv = (TextView) findViewById(R.id.titleTv);
        contentTv = (TextView) findViewById(R.id.contentTv);
        titleTv.setText(formatText(compConf.getPresentation().getTitle()));
        setValue();
        CommonUtil.doCopyTextViewByOnLongClick(contentTv);
    }


    /**
     * Rereads the stored value each call, so it reflects any later change to the configuration
     * value.
     */
    public void setValue() {
        contentTv.setText(formatText(getValue(String.class)));
    }

    public String getValue() {
        return formatText(getValue(String.class));
    }


    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_text_display;
    }

    /**
     * whether this comp is editable; display only, so never
     */
    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }

    @Override
    public String getKey() {
        // Without a configuration the key is an empty string instead of null.
        if (compConf == null) {
            return "";
        }
        return compConf.getKey();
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
