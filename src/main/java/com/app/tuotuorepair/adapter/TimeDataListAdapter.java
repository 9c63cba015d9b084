/*
 * Shows clock-in and clock-out records as a vertical timeline. An action of "-1" marks a sign-in
 * row and anything else a sign-out row. A status of "1" replaces the success text with the
 * overtime text in yellow. hasAddress and allowMore change only rows bound after their setters are
 * called.
 */
package com.app.tuotuorepair.adapter;

import android.text.TextUtils;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.TimerData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TimeDataListAdapter extends BaseQuickAdapter<TimerData, BaseViewHolder> {
    /**
     * isEditable is fixed at construction, while hasAddress and allowMore stay false until their
     * setters are called.
     */
    boolean isEditable, hasAddress, allowMore;

    public TimeDataListAdapter(List<TimerData> data, boolean isEditable) {
        super(R.layout.list_item_timer, data);
        this.isEditable = isEditable;
    }

    public void setHasAddress(boolean hasAddress) {
        this.hasAddress = hasAddress;
    }

    public void setAllowMore(boolean allowMore) {
        this.allowMore = allowMore;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TimerData timerData) {
        int p = baseViewHolder.getAdapterPosition();
        boolean isSignIn = "-1".equalsIgnoreCase(timerData.getAction());

        // The remark block is hidden when the remark is null or empty, and the address block is
        // hidden unless hasAddress was set.
        baseViewHolder.setText(R.id.statusTv, isSignIn ? "开始签到" : "结束签退")
                .setVisible(R.id.lineHeadV, p != 0)
                .setVisible(R.id.lineFooter, isLineFooterVisible(p))
                .setGone(R.id.addressLl, !hasAddress)
                .setText(R.id.timeTv, timerData.getClockTime())
                .setText(R.id.addressTv, timerData.getClockAddress())
                .setText(R.id.remarkTv, timerData.getRemark())
                .setGone(R.id.remarkLl, TextUtils.isEmpty(timerData.getRemark()))
                .setText(R.id.successTv, "1".equalsIgnoreCase(timerData.getStatus()) ? "超时" : (isSignIn ? "签到成功" : "签退成功"))
                .setTextColor(R.id.successTv, getContext().getResources().getColor("1".equalsIgnoreCase(timerData.getStatus()) ? R.color.yellow : R.color.text_color));

    }

    /**
     * The connector below a row shows on every row except the last, and on the last only when
     * editable and allowMore are both true; with 3 rows, isEditable true and allowMore false, rows
     * 0 and 1 show it and row 2 does not.
     */
    boolean isLineFooterVisible(int p) {
        if (p != getData().size() - 1) return true;
        return isEditable && allowMore;
    }
}
