/*
 * Shows a horizontal row of work-status steps and scrolls so that the current step is in view.
 * setData copies the given list into the adapter's list and refreshes it, then asks getCurrent for
 * the index of the last consecutive done step to decide whether to scroll.
 */
package com.app.tuotuorepair.components.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.adapter.StepAdapter;
import com.app.tuotuorepair.model.WorkStatus;

import java.util.ArrayList;
import java.util.List;

public class SaaSProgressView extends BaseView {
    RecyclerView recyclerView;
    List<WorkStatus> mStepList;
    StepAdapter stepAdapter;

    public SaaSProgressView(Context context) {
        super(context);
    }

    public SaaSProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaaSProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        mStepList = new ArrayList<>();
        stepAdapter = new StepAdapter(mStepList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(stepAdapter);
    }

    public void setData(List<WorkStatus> workStatusList) {
        // A null or empty list returns early, leaving both the old steps and the RecyclerView's
        // visibility unchanged.
        if (null == workStatusList || workStatusList.size() == 0) {
            return;
        } else {
            recyclerView.setVisibility(VISIBLE);
        }

        mStepList.clear();
        mStepList.addAll(workStatusList);
        stepAdapter.notifyDataSetChanged();

        int cur = getCurrent();
        // Scrolling happens only from the fifth step on. For example, with steps 0 to 5 done out
        // of 8, cur is 5 and position 3 is brought into view, which keeps a little context before
        // the current step.
        if (cur >= 4 && cur < mStepList.size()) {
            recyclerView.scrollToPosition(cur - 2);
        }
    }

    /**
     * Walks from the start while getIsDone is "1" (case-insensitive) and stops at the first other
     * value. It returns the last index passed, or 0 when none is done, so "none done" and "only
     * the first done" both give 0.
     */
    int getCurrent() {
        int cur = 0;
        for (int i = 0; i < mStepList.size(); i++) {
            if ("1".equalsIgnoreCase(mStepList.get(i).getIsDone())) {
                cur = i;
            } else {
                break;
            }
        }
        return cur;
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.include_order_info_state_head;
    }
}
