/*
 * Single-line input for phone numbers that keeps the parent's layout, OCR and validation, but uses
 * a phone keyboard and a 20-character limit, and reads its key straight from the configuration.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.text.InputType;

import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;

/**
 * 角色：手机输入组件
 */

public class PhoneInputComp extends SingleInputComp {


    public PhoneInputComp(Context context, CompConf comp, SaaSView preView) {
        super(context, comp, preView);
    }

    @Override
    public String getKey() {
        return compConf.getKey();
    }
        @Override
    protected int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }

    @Override
    protected int getMaxLength() {
        return 20;
    }

}
