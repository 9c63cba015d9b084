/*
 * Draws a horizontal row of step nodes from WorkStatus items, each node having a left and a right
 * progress bar as connectors. A step counts as done when isDone equals "1", ignoring case. A done
 * node shows the selected icon and fills its left bar. Its right bar fills only when the next step
 * is done, so the connector between two steps is full only once the later one is done.
 */
package com.app.tuotuorepair.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.model.WorkStatus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class StepAdapter extends BaseQuickAdapter<WorkStatus, BaseViewHolder> {
    public StepAdapter(List<WorkStatus> arrayList) {
        super(R.layout.list_item_progress, arrayList);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkStatus workProgress) {
        int p = holder.getAdapterPosition();
        boolean isSelected = "1".equalsIgnoreCase(workProgress.getIsDone());

        // The first node has no left connector and the last has no right one; setVisible(false)
        // makes them INVISIBLE, not GONE, so every node keeps the same width and stays aligned.
        holder.setVisible(R.id.headPointPbLeft, p != 0)
                .setVisible(R.id.headPointPbRight, p != getData().size() - 1)
                .setText(R.id.headPointTv, workProgress.getTitle())
                .setGone(R.id.headPointIv, !isSelected)
                .setGone(R.id.headPointNorIv, isSelected);

        TextView tv = holder.getView(R.id.headPointTv);
        ProgressBar pbLeft = holder.getView(R.id.headPointPbLeft);
        ProgressBar pbRight = holder.getView(R.id.headPointPbRight);

        tv.setSelected(isSelected);
        pbLeft.setProgress(isSelected ? 100 : 0);

        // The last node has no next step, so its right bar follows its own state; for isDone
        // values "1","1","0", node 0's right bar is full, node 1's is empty, and node 2's is
        // empty.
        if (p == getData().size() - 1) {
            pbRight.setProgress(isSelected ? 100 : 0);
        } else {
            boolean isRightChecked = "1".equalsIgnoreCase(getData().get(p + 1).getIsDone());
            pbRight.setProgress(isRightChecked ? 100 : 0);
        }
    }
}
