/*
 * Drop-down list of string filters that highlights the current choice and closes after a pick.
 * onCreate builds a DropFilterListAdapter with curPos marked, and each tap passes the adapter, the
 * list and the position to the listener before dismissing.
 */
package com.app.tuotuorepair.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.adapter.DropFilterListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class DropFilterPopup extends BasePartShadowPopupView {

    /**
     * Starts empty so the one-argument constructor still has a list. The longer constructor
     * replaces it with the caller's list.
     */
    List<String> mList = new ArrayList<>();
    Context context;
    DropFilterListAdapter mAdapter;
    @BindView(R.id.recyclerV)
    RecyclerView recyclerV;
    OnDropItemClickListener onDropItemClickListener;
    int curPos;

    public interface OnDropItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, List<String> mList, int pos);
    }

    public DropFilterPopup(Context context) {
        super(context);
        this.context = context;
    }

    public DropFilterPopup(Context context, List<String> mList, int curPos, OnDropItemClickListener onDropItemClickListener) {
        this(context);
        this.mList = mList;
        this.curPos = curPos;
        this.onDropItemClickListener = onDropItemClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mAdapter = new DropFilterListAdapter(mList);
        // Marks the item at curPos before the adapter is attached.
        mAdapter.setCurrentItem(curPos);
        recyclerV.setLayoutManager(new LinearLayoutManager(context));
        recyclerV.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (onDropItemClickListener != null) onDropItemClickListener.onItemClick(adapter, mList, position);
            // Dismisses even when no listener is set.
            dismiss();
        });
    }

    /**
     * Works only after onCreate has created mAdapter. notifyDataSetChanged redraws every row, so
     * both the old and the new selection update.
     */
    public void setCurrentItem(int pos) {
        mAdapter.setCurrentItem(pos);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_drop_list;
    }
}
