/*
 * Configures the start and end range fields with an input type and length cap taken from two
 * overridable hooks. Every edit is trimmed and copied into the range's first or second value. When
 * a field loses focus, its text is reformatted to two decimals, written back into the field and
 * stored again. Subclasses only change the keyboard type, the length cap and the key; the defaults
 * are plain text and 100 characters.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;

import java.text.DecimalFormat;

/**
 * 区间输入
 */
public abstract class InputBetweenComp extends BetweenComp implements View.OnFocusChangeListener {

    public InputBetweenComp(Context context, CompConf conf, SaaSView event) {
        super(context, conf, event);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        inputStartEt.setInputType(getInputType());
        // setFilters replaces every filter on the field with this single length cap, so any filter
        // set earlier is dropped.
        inputStartEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxLength())});
        inputEndEt.setInputType(getInputType());
        inputEndEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxLength())});
        inputStartEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null or empty text is stored as an empty string, and other text is trimmed
                // first, so "  12 " is stored as "12".
                InputBetweenComp.this.onStartTextChange(TextUtils.isEmpty(s) ? "" : s.toString().trim());
            }
        });
        inputEndEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                InputBetweenComp.this.onEndTextChange(TextUtils.isEmpty(s) ? "" : s.toString().trim());
            }
        });
        inputStartEt.setOnFocusChangeListener(this);
        inputEndEt.setOnFocusChangeListener(this);
    }

    /**
     * Uses the pattern "#.00", which always gives two decimals but no forced leading zero: "12"
     * becomes "12.00" and "0.5" becomes ".50". Empty input returns an empty string, and text that
     * Double.parseDouble rejects, such as "abc", returns "0.00".
     */
    String formatMoney(String data) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            return df.format(Double.parseDouble(data));
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    void onStartTextChange(String editable) {
        // The edit is stored only when a config is present; with a null config it is dropped.
        if (compConf != null) {
            setValue1(editable);
        }
    }

    void onEndTextChange(String editable) {
        if (compConf != null) {
            setValue2(editable);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.inputStartEt:
                // Reformatting happens only on focus loss, and an empty field yields an empty
                // string that is left alone, so a cleared field keeps the empty value its watcher
                // already stored.
                if (!hasFocus) {
                    String value = formatMoney(inputStartEt.getText().toString().trim());
                    if (!TextUtils.isEmpty(value)) {
                        // setText fires the start watcher again with the same formatted text, and
                        // the caret is then moved to the end of the new text.
                        inputStartEt.setText(value);
                        inputStartEt.setSelection(value.length());
                        setValue1(value);
                    }

                }
                break;
            case R.id.inputEndEt:
                if (!hasFocus) {
                    // The same formatting applies to every subclass, including the digits-only
                    // one, so "12" in the end field becomes "12.00" on blur.
                    String value = formatMoney(inputEndEt.getText().toString().trim());
                    if (!TextUtils.isEmpty(value)) {
                        inputEndEt.setText(value);
                        inputEndEt.setSelection(value.length());
                        setValue2(value);
                    }
                }
                break;
        }
    }

    /**
     * Hook for the keyboard and input class of both range fields; it is read once for each field
     * in onCreate.
     */
    protected int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    /**
     * Hook for the character cap on each range field.
     */
    protected int getMaxLength() {
        return 100;
    }

    @Override
    public boolean isInput() {
        return true;
    }
}
