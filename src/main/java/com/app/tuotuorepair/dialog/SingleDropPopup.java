/*
 * Shows a drop-down list of items of any type, with one row marked as current by a check icon. The
 * list is built lazily by setupList, either from onCreate when items exist at creation or from
 * setData when they arrive later. A row tap updates the marked row, passes the click on to the
 * caller's listener and closes the popup.
 */
package com.app.tuotuorepair.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class SingleDropPopup<T> extends BasePartShadowPopupView implements OnItemClickListener {
    /**
     * Holds the caller's list itself rather than a copy, so setData's clear and addAll also change
     * the caller's list.
     */
    List<T> mList;
    SingleDropAdapter mAdapter;
    /**
     * Index of the marked row. The adapter keeps its own copy, which setCurrent and onItemClick
     * update together.
     */
    int current;
    RecyclerView recyclerV;
    OnItemClickListener onItemClickListener;

    public SingleDropPopup(Context context) {
        super(context);
    }

    public SingleDropPopup(Context context, List<T> list, int current, OnItemClickListener listener) {
        this(context);
        mList = list;
        this.current = current;
        onItemClickListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_drop_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // With no items the RecyclerView gets no adapter until setData supplies some.
        if (mList == null || mList.size() == 0) {
            return;
        }
        setupList();
    }

    public void setData(List<T> list) {
        // Null or empty input is ignored, so the old rows stay.
        if (list == null || list.size() == 0) return;
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        mList.addAll(list);
        // The first data after an empty start builds the list; later calls only refresh it.
        if (mAdapter == null) {
            setupList();
            return;
        }
        mAdapter.notifyDataSetChanged();
    }

    private void setupList() {
        recyclerV = findViewById(R.id.recyclerV);
        recyclerV.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SingleDropAdapter(mList, current);
        recyclerV.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // More than six rows caps the height; with six or fewer the layout's own height is kept.
        if (mList.size() > 6) {
            setMaxHeight();
        }
    }

    public void setCurrent(int current) {
        // Any exception here is caught and ignored. If the adapter is not built yet, current is
        // still stored and setupList hands it to the adapter later.
        try {
            // An index past the end falls back to the first row, so setCurrent(5) on a three-item
            // list marks row 0.
            if (current > mList.size() - 1) {
                current = 0;
            }
            this.current = current;
            if (mAdapter != null) {
                mAdapter.setCurrent(current);
            }
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Marks the tapped row, calls the caller's listener with the same adapter, view and position,
     * and only then dismisses.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        current = position;
        mAdapter.setCurrent(position);
        mAdapter.notifyDataSetChanged();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(adapter, view, position);
        }
        dismiss();
    }

    /**
     * An inner, non-static class, so it can use the popup's type T.
     */
    public class SingleDropAdapter extends BaseQuickAdapter<T, BaseViewHolder> {
        int current;

        public void setCurrent(int i) {
            current = i;
        }

        public SingleDropAdapter(List<T> list, int current) {
            super(R.layout.list_item_drop, list);
            this.current = current;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, T t) {
            // The check icon shows only on the row whose position equals current; with current 2,
            // only the third row shows it.
            baseViewHolder.setText(R.id.itemTv, getText(t)).setGone(R.id.checkIv, baseViewHolder.getAdapterPosition() != current);
        }

        String getText(T data) {
            if (data instanceof String) {
                return (String) data;
            }
            return data.toString();
        }
    }

    /**
     * More than six items get 270dp, which is six times the 45dp per item used below; otherwise
     * each item gets 45dp, so 4 items give 180dp.
     */
    public void setMaxHeight() {
        ViewGroup.LayoutParams layoutParams = recyclerV.getLayoutParams();
        if (mList.size() > 6) {
            layoutParams.height = UIUtil.dip2px(getContext(), 270);
        } else {
            layoutParams.height = UIUtil.dip2px(getContext(), mList.size() * 45);
        }
        recyclerV.setLayoutParams(layoutParams);
    }
}
