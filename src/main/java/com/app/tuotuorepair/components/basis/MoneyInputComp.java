/*
 * Single-line money input. When the field loses focus, the stored value is reformatted to two
 * decimals, written back into the field and config, and a delayed draft is triggered. It also sets
 * a decimal-number keyboard, a 23-character cap and the key "MONEY_INPUT".
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;

import java.text.DecimalFormat;

/**
 * 金额输入组件，会自动判断是否为数字类型，同时自动转换格式，保留两位小数；
 */
public class MoneyInputComp extends SingleInputComp implements View.OnFocusChangeListener {
    public MoneyInputComp(Context context, CompConf config, SaaSView event) {
        super(context, config, event);

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registers the focus listener after the superclass setup, so the field it uses already
        // exists.
        singleInputEt.setOnFocusChangeListener(this);
    }

    /**
     * Formats the value held in the config, not the field text, with the pattern "0.00": "3"
     * becomes "3.00" and "0.5" becomes "0.50". A value that starts with "." returns "0.00" at
     * once, so ".5" becomes "0.00". Any parse failure also gives "0.00", and an empty value gives
     * an empty string.
     */
    String formatMoney() {
        String value = (String) compConf.getValue();
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if (value.startsWith(".")) {
            return "0.00";
        }
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            if (TextUtils.isEmpty((String) compConf.getValue())) {
                return "";
            }
            return df.format(Double.parseDouble((String) compConf.getValue()));
        } catch (Exception e) {
            return "0.00";
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.singleInputEt:
                if (!hasFocus) {
                    String value = formatMoney();
                    // An empty result leaves the field and config as they are and triggers no
                    // draft.
                    if (!TextUtils.isEmpty(value)) {
                        singleInputEt.setText(value);
                        singleInputEt.setSelection(value.length());
                        compConf.setValue(value);
                        // The draft is only scheduled after both the field and the config hold the
                        // formatted value.
                        triggerDraftDelayed();
                    }

                }
                break;
        }

    }

    @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }

    @Override
    protected int getMaxLength() {
        return 23;
    }

    @Override
    public String getKey() {
        return "MONEY_INPUT";
    }


}
