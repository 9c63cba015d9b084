/*
 * Shows a read-only view of the same customer block, with name, area, address, contact and phone.
 * It uses the same sub-cell visibility rules as the editable version. Every text can be copied by
 * a long press, and tapping the phone number asks for confirmation before opening a call.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseDialog;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompCell;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueDouble;
import com.app.tuotuorepair.components.data.ValueGroup;
import com.app.tuotuorepair.util.AppPhoneMgr;
import com.app.tuotuorepair.util.CommonUtil;

import java.util.List;

/**
 * @description 客户组件
 */
public class CustomGroupDisplayComp extends AbsComp implements View.OnClickListener {

    TextView cusNameTv, areaTv, addressTv, concatTv, phoneTv;
    View areaV, addressV, concatV, phoneV;
    ValueGroup valueGroup;

    public CustomGroupDisplayComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findView();
        handleCompCell();
        setValue();
        // The phone text is coloured differently from the other fields, and it is the only view
        // given a click listener.
        phoneTv.setTextColor(context.getResources().getColor(R.color.ttwb_base));
        phoneTv.setOnClickListener(this);

        CommonUtil.doCopyTextViewByOnLongClick(cusNameTv);//长按复制
        CommonUtil.doCopyTextViewByOnLongClick(areaTv);//长按复制
        CommonUtil.doCopyTextViewByOnLongClick(addressTv);//长按复制
        CommonUtil.doCopyTextViewByOnLongClick(concatTv);//长按复制
        CommonUtil.doCopyTextViewByOnLongClick(phoneTv);//长按复制
    }

    void findView() {
        cusNameTv = findViewById(R.id.cusNameTv);
        areaTv = findViewById(R.id.areaTv);
        addressTv = findViewById(R.id.addressTv);
        concatTv = findViewById(R.id.concatTv);
        phoneTv = findViewById(R.id.phoneTv);
        areaV = findViewById(R.id.areaV);
        addressV = findViewById(R.id.addressV);
        concatV = findViewById(R.id.concatV);
        phoneV = findViewById(R.id.phoneV);
    }

    /**
     * ADDR toggles both the area row and the address row. Cells whose chk is anything other than
     * "TRUE", ignoring case, hide their rows, and unknown keys are ignored.
     */
    void handleCompCell() {
        List<CompCell> cellList = compConf.getPresentation().getSub();
        if (cellList == null || cellList.size() == 0) {
            return;
        }
        for (CompCell cell : cellList) {
            boolean isShow = "TRUE".equalsIgnoreCase(cell.getChk());
            switch (cell.getKey()) {
                case "ADDR":
                    areaV.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    addressV.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    break;
                case "PEOP":
                    concatV.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    break;
                case "PHON":
                    phoneV.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    }

    /**
     * Reads the stored value again on each call and falls back to an empty group. When there is no
     * address, the area and address views keep whatever text they already had.
     */
    void setValue() {
        valueGroup = getValue(ValueGroup.class);
        if (valueGroup == null) {
            valueGroup = new ValueGroup();
        }
        cusNameTv.setText(formatText(valueGroup.getCusName()));
        phoneTv.setText(formatText(valueGroup.getPhoneNumber()));
        concatTv.setText(formatText(valueGroup.getLinkman()));
        ValueDouble value = valueGroup.getAddress();
        if (value != null) {
            areaTv.setText(formatText(value.getValue1()));
            addressTv.setText(formatText(value.getValue2()));
        }
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_custom_group_display;
    }

    @Override
    public String getKey() {
        return "CUST_INFO_GROUP";
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    /**
     * Read-only, so it never reports missing data, never fails validation and never asks for a
     * draft.
     */
    @Override
    public boolean checkSelf() {
        return false;
    }

    @Override
    public boolean checkValue() {
        return false;
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phoneTv:
                // Uses the text shown on screen rather than valueGroup, trimmed, and an empty
                // phone number opens nothing.
                String phone = phoneTv.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                showCallPhoneDialog(phone);
                break;
        }
    }

    /**
     * 是否要拨打电话窗口
     *
     * @param phone 电话号码
     */
    void showCallPhoneDialog(String phone) {
        // Hyphens are removed both for the title and for the number that is dialled, so "12-34" is
        // shown and called as "1234". The left button does nothing.
        new BaseDialog.Builder()
                .setTitle(phone.replaceAll("-", ""))
                .setCallBack(new BaseDialog.OnClickCallBack() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        String mobile = phone.replaceAll("-", "");
                        if (mobile != null) {
                            AppPhoneMgr.toCallPhoneActivity(getContext(), mobile);
                        }
                    }
                })
                .setRightButton("呼叫")
                .build(getContext())
                .show();
    }

}
