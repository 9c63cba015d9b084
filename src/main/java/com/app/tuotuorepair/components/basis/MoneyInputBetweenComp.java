/*
 * Money range input: a numeric keyboard that allows a decimal point, at most 23 characters per
 * field, the key "MONEY_INPUT", and a self check that always returns false.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.text.InputType;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 区间输入
 */
public class MoneyInputBetweenComp extends InputBetweenComp  {
    public MoneyInputBetweenComp(Context context, CompConf conf, SaaSView event) {
        super(context, conf, event);

    }

    @Override
    public String getKey() {
        return "MONEY_INPUT";
    }

    @Override
    protected int getInputType() {
        // The bitwise OR adds the decimal-point flag to the number class, so "12.5" can be typed.
        return InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }

    @Override
    public boolean checkSelf() {
        return false;
    }

    @Override
    protected int getMaxLength() {
        return 23;
    }


}
