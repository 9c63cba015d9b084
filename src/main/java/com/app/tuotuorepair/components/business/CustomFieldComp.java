/*
 * Shows a read-only, hidden single-line input whose text callers fill through setValue, which also
 * stores the value in the field config. onCreate records the key of the selected field relation so
 * that getICK can report it.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.SingleInputComp;
import com.app.tuotuorepair.components.data.CompCell;
import com.app.tuotuorepair.components.data.CompConf;

import java.util.List;

/**
 * 定制：单行输入框
 *
 * @see SingleInputComp
 */
public class CustomFieldComp extends SingleInputComp {

    String customKey;

    public CustomFieldComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    public String getKey() {
        return "CUST_INFO_FIELD";
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        singleInputEt.setEnabled(false);
        singleInputEt.setHidden(true);
        List<CompCell> list = compConf.getPresentation().getFieldRel();
        if(list == null || list.size() == 0) {
            return;
        }
        // There is no break, so when several cells are marked "TRUE" in any case, the last one's
        // key wins. With none marked, customKey stays null.
        for (CompCell c: list) {
            if("TRUE".equalsIgnoreCase(c.getSel())) {
                customKey = c.getKey();
            }
        }
    }

    public void setValue(String value) {
        // The input shows the formatted text, while the config keeps the raw string.
        singleInputEt.setText(formatText(value));
        compConf.setValue(value);
    }

    public String getICK() {
        return this.customKey;
    }

    @Override
    public boolean checkSelf() {
        return false;
    }
}
