/*
 * Drives drag reordering of a BaseQuickAdapter's items inside a RecyclerView through
 * ItemTouchHelper. getMovementFlags allows dragging in four directions for grid layouts and only
 * up and down otherwise, with swiping turned off. onMove reorders the adapter's data list step by
 * step and then notifies the adapter, but it refuses a drop onto the last position while hasAdd
 * finds an item flagged as an option. Long-press dragging is off, so a drag starts only when other
 * code calls ItemTouchHelper.startDrag.
 */
package com.app.tuotuorepair.components.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.components.adapter.AnyFileAdapter;
import com.app.tuotuorepair.components.adapter.SupplementListAdapter;
import com.app.tuotuorepair.components.data.ValueFile;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;
import java.util.List;

public class TTouchHelperCallback extends ItemTouchHelper.Callback {
    BaseQuickAdapter adapter;
    public TTouchHelperCallback(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // The swipe flags are 0, so onSwiped is never triggered.
        return makeMovementFlags(dragFlags, 0);
    }
    //当item被移动到另一个位置时的回调，里面有几个参数，
    //RecyclerView，当前的RecyclerView
    //ViewHolder，被拖动的ViewHolder
    //ViewHolder target，目标位置的ViewHolder
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition(); //得到拖动ViewHolder的position
        int toPosition = target.getAdapterPosition(); //得到目标ViewHolder的position
        // While an option item exists, the last slot stays fixed: a move that targets the final
        // index is rejected and the data is left unchanged.
        if (toPosition == adapter.getData().size() - 1 && hasAdd(adapter)) {
            return false;
        }
        // Adjacent swaps shift every item between the two positions by one. For example, a move
        // from 1 to 3 swaps (1,2) and then (2,3), so the dragged item lands at 3 and the items
        // that were at 2 and 3 move up to 1 and 2.
        if (fromPosition < toPosition) {
            //分别把中间所有的item的位置重新排序
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(adapter.getData(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(adapter.getData(), i, i - 1);
            }
        }
        // This must follow the list change so the displayed order matches getData().
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Gives true when the adapter is a SupplementListAdapter or an AnyFileAdapter and any of its
     * ValueFile items reports isOption(). Other adapter types, and an empty list, give false.
     */
    boolean hasAdd(BaseQuickAdapter adapter) {
        if (adapter instanceof SupplementListAdapter) {
            List<ValueFile> fileList = adapter.getData();
            for (ValueFile file : fileList) {
                if (file.isOption()) {
                    return true;
                }
            }

        } else if (adapter instanceof AnyFileAdapter) {
            List<ValueFile> fileList = adapter.getData();
            for (ValueFile file : fileList) {
                if (file.isOption()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }


    /**
     * 禁用长按拖拽功能
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
