/*
 * Shows one work-order progress entry: its HTML content, creation time and attachment list, plus
 * an optional remark tip. A host first calls setRemarkData to store the order id, type and remark
 * flags, then calls setDynamic to fill the views. The stored values are passed on to the remark
 * screen or the progress-list screen when tipsLl or progressFl is tapped. onCreate binds the
 * annotated fields through ButterKnife and hands mList to the attachment adapter, so setDynamic
 * only refills that same list and notifies the adapter.
 */
package com.app.tuotuorepair.components.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.RemarkActivity;
import com.app.tuotuorepair.activities.WorkOrderProgressActivity;
import com.app.tuotuorepair.adapter.AttachmentsAdapter;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.model.Attachments;
import com.app.tuotuorepair.model.WorkOrderProgress;
import com.app.tuotuorepair.util.HtmlTools;

import java.util.ArrayList;
import java.util.List;

public class SaaSDynamicView extends BaseView {
    @BindView(R.id.progressContentTv)
    TextView progressContentTv;
    @BindView(R.id.attachRecyclerV)
    RecyclerView attachRecyclerV;
    @BindView(R.id.progressTimeTv)
    TextView progressTimeTv;
    @BindView(R.id.tipsLl)
    View tipsLl;
    AttachmentsAdapter attachmentsAdapter;
    /**
     * mList is given to the adapter in onCreate and is only cleared and refilled after that, never
     * reassigned.
     */
    List<Attachments> mList;
    String id;
    int type;
    boolean canRemark;
    boolean useRemarkTpl;

    public SaaSDynamicView(Context context) {
        super(context);
    }

    public SaaSDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaaSDynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding has to happen before the RecyclerView is used below, because it is what fills
        // the @BindView fields from the root view.
        ButterKnife.bind(this, getRootView());

        mList = new ArrayList<>();
        attachmentsAdapter = new AttachmentsAdapter(mList, false);

        attachRecyclerV.setLayoutManager(new LinearLayoutManager(getContext()));
        attachRecyclerV.setAdapter(attachmentsAdapter);
    }

    public void setRemarkData(int type, String id, boolean alertRemarkTips, boolean useRemarkTpl){
        this.type = type;
        this.id = id;
        this.useRemarkTpl = useRemarkTpl;
        tipsLl.setVisibility(alertRemarkTips ? VISIBLE : GONE);
        // canRemark follows the tip's visibility and is forwarded to the progress-list screen when
        // progressFl is tapped.
        this.canRemark = alertRemarkTips;
    }

    public void setDynamic(WorkOrderProgress workOrderProgress){
        // A null entry leaves whatever the views showed before.
        if(null == workOrderProgress){
            return;
        }
        // The cast requires the hosting context to be a BaseActivity; any other context throws
        // ClassCastException here.
        HtmlTools.setHtmlParser((BaseActivity) getContext(), progressContentTv, workOrderProgress.getContent(), false);
        progressTimeTv.setText(workOrderProgress.getCreateTime());
        List<Attachments> attachmentsList = workOrderProgress.getAttachment();
        // A null or empty list only hides the RecyclerView; mList keeps the items from the
        // previous call.
        if(null != attachmentsList && attachmentsList.size() != 0){
            attachRecyclerV.setVisibility(VISIBLE);
            mList.clear();
            mList.addAll(attachmentsList);
            attachmentsAdapter.notifyDataSetChanged();
        }else{
            attachRecyclerV.setVisibility(GONE);
        }
    }

    @OnClick({R.id.tipsLl, R.id.progressFl})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tipsLl:
                // Both targets use the id and type from setRemarkData. Before that call, id is
                // null and type is 0.
                RemarkActivity.open((Activity)getContext(), id, type, useRemarkTpl);
                break;
            case R.id.progressFl:
                //进入 订单动态列表
                WorkOrderProgressActivity.open((Activity)getContext(), id, type, canRemark, useRemarkTpl);
                break;
        }
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.include_order_progress_info;
    }
}
