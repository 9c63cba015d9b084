/*
 * Shows a stored phone value as tappable text and offers to call it. The parent display component
 * builds the title and content views, and this class then colours the content and listens for taps
 * on it. A tap reads the trimmed text and shows a confirmation dialog titled with the number. Only
 * the dialog's right button places the call.
 */
package com.app.tuotuorepair.components.basis;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseDialog;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.util.AppPhoneMgr;

/**
 * 电话显示组件，点击可拨打
 */

public class PhoneDisplayComp extends SingleInputDisplayComp implements View.OnClickListener {
    public PhoneDisplayComp(Context context, CompConf comp, SaaSView preView) {
        super(context, comp, preView);
    }

    @Override
    protected void onCreate() {
        // Must run first, because the parent's onCreate assigns contentTv, which the next two
        // lines use.
        super.onCreate();
        contentTv.setOnClickListener(this);
        contentTv.setTextColor(context.getResources().getColor(R.color.ttwb_base));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.contentTv) {
            String phone = contentTv.getText().toString().trim();
            // Blank or whitespace-only content opens no dialog.
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            showCallPhoneDialog(phone );
        }
    }

    void showCallPhoneDialog(final String phone) {
        // Hyphens are stripped for both the title and the dialed number, so "12-34-56" becomes
        // "123456".
        new BaseDialog.Builder()
                .setTitle(phone.replaceAll("-",""))
                .setRightButton("呼叫")
                .setCallBack(new BaseDialog.OnClickCallBack() {
                    @Override
                    public void onRightClick() {
                        String number=phone.replaceAll("-","");
                        if (number != null) {
                            AppPhoneMgr.toCallPhoneActivity(getContext(),number);
                        }
                    }

                    @Override
                    public void onLeftClick() {

                    }
                })
                .build(getContext()).show();
    }

}
