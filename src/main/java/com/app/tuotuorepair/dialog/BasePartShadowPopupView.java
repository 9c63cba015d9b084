package com.app.tuotuorepair.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.PartShadowPopupView;

import butterknife.ButterKnife;

/**
 * Drop-down popup under an anchor view whose subclasses' @BindView fields are bound when it is
 * created.
 */
public class BasePartShadowPopupView extends PartShadowPopupView {

    public BasePartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this, this);
    }
}
