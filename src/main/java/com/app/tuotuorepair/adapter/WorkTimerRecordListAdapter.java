/*
 * Binds each TimerRecord's start time, end time, length and type as plain text, with the clock
 * user's name followed by a fixed suffix.
 */
package com.app.tuotuorepair.adapter;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.TimerRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WorkTimerRecordListAdapter extends BaseQuickAdapter<TimerRecord, BaseViewHolder> {

    public WorkTimerRecordListAdapter(List<TimerRecord> arrayList) {
        super(R.layout.list_item_work_timer_record, arrayList);


    }

    @Override
    protected void convert(BaseViewHolder holder, TimerRecord itemValue) {
        // Values are shown as the model returns them, with no formatting or null handling here.
        holder.setText(R.id.startTimeTv, itemValue.getStartTime())
                .setText(R.id.timerUserTv, itemValue.getClockUserName() + "的打卡记录")
                .setText(R.id.endTimeTv, itemValue.getEndTime())
                .setText(R.id.countTv, itemValue.getTimerLength())
                .setText(R.id.typeNameTv, itemValue.getTimerType());
    }
}
