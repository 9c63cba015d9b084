/*
 * Single-line whole-number input: a digits-only keyboard, a cap of 100 characters and the key
 * "NUMBER_INPUT"; everything else comes from the single-line input.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.text.InputType;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 单行输入框实现方式
 */
public class NumberInputComp extends SingleInputComp {
    public NumberInputComp(Context context, CompConf config, SaaSView event) {
        super(context, config, event);

    }

    @Override
    protected int getInputType() {
        // Number class with no decimal or sign flag, so only digits can be typed.
        return InputType.TYPE_CLASS_NUMBER;
    }

    @Override
    protected int getMaxLength() {
        // Caps the field at 100 characters.
        return 100;
    }

    @Override
    public String getKey() {
        return "NUMBER_INPUT";
    }


}
