/*
 * Shows a scrollable list of items of any type as text and reports taps to the caller's
 * OnItemClickListener. onCreate builds the adapter over mList, and setData later appends more
 * items to that same list.
 */
package com.app.tuotuorepair.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.tuotuorepair.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SingleListPopup<T> extends BasePartShadowPopupView {
    @BindView(R.id.templateRecycler)
    RecyclerView templateRecycler;
    SingleListAdapter singleListAdapter;
    Context context;
    List<T> mList;
    OnItemClickListener listener;

    public SingleListPopup(Context context) {
        super(context);
        this.context = context;
    }

    public SingleListPopup(Context context, List<T> list, OnItemClickListener listener) {
        this(context);
        this.listener = listener;
        mList = list;
        // A null or empty list is replaced by a new ArrayList, so later appends never go into an
        // empty list the caller passed in.
        if (mList == null || mList.size() == 0) {
            mList = new ArrayList<>();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_templates;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        templateRecycler.setLayoutManager(new LinearLayoutManager(context));
        singleListAdapter = new SingleListAdapter<>(mList);
        templateRecycler.setAdapter(singleListAdapter);
        // With no listener set, taps on rows have no effect.
        if (listener != null) {
            singleListAdapter.setOnItemClickListener(listener);
        }
    }

    /**
     * Appends rather than replaces, and null or empty input only refreshes. It needs onCreate to
     * have built singleListAdapter first.
     */
    public void setData(List<T> list) {
        if (list != null && list.size() != 0) {
            mList.addAll(list);
        }
        singleListAdapter.notifyDataSetChanged();
    }

    /**
     * A static class, so it declares its own type parameter. LoadMoreModule lets BaseQuickAdapter
     * attach its load-more module to this adapter.
     */
    public static class SingleListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder>
            implements LoadMoreModule {

        public SingleListAdapter(List<T> list) {
            super(R.layout.list_item_template, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, T t) {
            holder.setText(R.id.templateTv, getText(t));
        }

        /**
         * Strings are shown as they are; any other item is shown through its toString.
         */
        String getText(T data) {
            if (data instanceof String) {
                return (String) data;
            }
            return data.toString();
        }
    }
}
