// Stand-in for BaseRecyclerViewAdapterHelper 3.x: the drag module, an ItemTouchHelper that reorders the adapter's data.
package com.chad.library.adapter.base.module;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

/**
 * Long-pressing an item drags it while drag is enabled; each step swaps it in the adapter's data list.
 * Swiping an item away (while swipe is enabled) removes it from the data.
 */
public class BaseDraggableModule {

    private final BaseQuickAdapter<?, ?> adapter;
    private final ItemTouchHelper itemTouchHelper;
    private boolean dragEnabled;
    private boolean swipeEnabled;
    private boolean dragging;
    private OnItemDragListener onItemDragListener;

    public BaseDraggableModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
        this.itemTouchHelper = new ItemTouchHelper(new Callback());
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        this.onItemDragListener = onItemDragListener;
    }

    private boolean isDataItem(RecyclerView.ViewHolder holder) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < adapter.getData().size() && !adapter.isFixedViewType(holder.getItemViewType());
    }

    private class Callback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
            if (!isDataItem(holder)) return makeMovementFlags(0, 0);
            int dragFlags = recyclerView.getLayoutManager() instanceof GridLayoutManager
                    ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                    : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return dragEnabled;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return swipeEnabled;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                              @NonNull RecyclerView.ViewHolder target) {
            if (!isDataItem(source) || !isDataItem(target)) return false;
            int from = source.getAdapterPosition();
            int to = target.getAdapterPosition();
            List<?> data = adapter.getData();
            if (from < to) {
                for (int i = from; i < to; i++) Collections.swap(data, i, i + 1);
            } else {
                for (int i = from; i > to; i--) Collections.swap(data, i, i - 1);
            }
            adapter.notifyItemMoved(from, to);
            if (onItemDragListener != null) onItemDragListener.onItemDragMoving(source, from, target, to);
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
            super.onSelectedChanged(holder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
                dragging = true;
                if (onItemDragListener != null) onItemDragListener.onItemDragStart(holder, holder.getAdapterPosition());
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
            super.clearView(recyclerView, holder);
            if (dragging) {
                dragging = false;
                if (onItemDragListener != null) onItemDragListener.onItemDragEnd(holder, holder.getAdapterPosition());
            }
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || pos >= adapter.getData().size()) return;
            adapter.getData().remove(pos);
            adapter.notifyItemRemoved(pos);
        }
    }
}
