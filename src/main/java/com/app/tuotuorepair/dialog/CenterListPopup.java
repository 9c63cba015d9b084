/*
 * Centered popup that lists items of any type, one text row each, and reports the tapped position
 * to a callback. The constructor stores the list, onCreate builds a RecyclerView with a
 * CenterListAdapter over that same list, and setData appends to it and refreshes. The callback
 * receives the popup itself, so the caller can dismiss it and look up the item by position.
 */
package com.app.tuotuorepair.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

public class CenterListPopup<T> extends CenterPopupView implements OnItemClickListener {

    Context context;
    List<T> mList;
    CenterListAdapter singleListAdapter;
    RecyclerView list;
    OnCenterListCallback onCenterListCallback;

    public interface OnCenterListCallback {
        void onValue(CenterListPopup centerPopupView, int position);
    }

    public CenterListPopup(Context context) {
        super(context);
    }

    public CenterListPopup(Context context, List<T> mList, OnCenterListCallback onCenterListCallback) {
        this(context);
        this.onCenterListCallback = onCenterListCallback;
        this.mList = mList;
        // A null or empty list is replaced with a new ArrayList so that setData has a list it can
        // append to. A non-empty list passed in is kept, and setData later adds to it.
        if (this.mList == null || this.mList.size() == 0) this.mList = new ArrayList<>();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(context));
        singleListAdapter = new CenterListAdapter<>(mList);
        list.setAdapter(singleListAdapter);
        singleListAdapter.setOnItemClickListener(this);
    }

    /**
     * Appends rather than replaces, and null or empty input only refreshes. It needs onCreate to
     * have run, since singleListAdapter is created there.
     */
    public void setData(List<T> mList) {
        if (mList != null && mList.size() != 0) this.mList.addAll(mList);
        singleListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only the position is passed, and the caller maps it back to its own list.
        if (onCenterListCallback != null) onCenterListCallback.onValue(this, position);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_center_list;
    }

    public static class CenterListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {
        public CenterListAdapter(List<T> data) {
            super(R.layout.list_item_center, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, T t) {
            holder.setText(R.id.templateTv, getText(t));
        }

        /**
         * A String is shown as is and anything else through toString, so T's toString decides the
         * row text.
         */
        String getText(T t) {
            if (t instanceof String) return (String) t;
            return t.toString();
        }
    }
}
