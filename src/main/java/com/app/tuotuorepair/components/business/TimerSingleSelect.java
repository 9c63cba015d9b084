/*
 * Single-select component that refuses to open its selector when the presentation's isDisable flag
 * is TRUE in any letter case, showing a toast with the component title instead; otherwise it
 * behaves as SingleSelectComp.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.SingleSelectComp;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.util.ToastUtil;

public class TimerSingleSelect extends SingleSelectComp {
    View selectRoot;

    public TimerSingleSelect(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        selectRoot = findViewById(R.id.selectRoot);
    }

    @Override
    public void showSelect() {
        // Any other value, including null, lets the selector open.
        if("TRUE".equalsIgnoreCase(compConf.getPresentation().getIsDisable())){
            ToastUtil.showToast(getActivity(),"不可编辑"+compConf.getPresentation().getTitle());
            return;
        }
        super.showSelect();
    }

}
