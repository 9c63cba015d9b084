/*
 * Whole-number range input: a digits-only keyboard, the default 100-character cap, the key
 * "NUMBER_INPUT", and a self check that always returns false.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.text.InputType;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 区间输入
 */
public class NumberInputBetweenComp extends InputBetweenComp  {
    public NumberInputBetweenComp(Context context, CompConf conf, SaaSView event) {
        super(context, conf, event);

    }

    @Override
    public String getKey() {
        return "NUMBER_INPUT";
    }

    @Override
    protected int getInputType() {
        // The keyboard allows digits only, yet the inherited blur formatting still turns "12" into
        // "12.00".
        return InputType.TYPE_CLASS_NUMBER;
    }
    @Override
    public boolean checkSelf() {
        return false;
    }

}
