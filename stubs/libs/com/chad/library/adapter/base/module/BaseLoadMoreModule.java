// Stand-in for BaseRecyclerViewAdapterHelper 3.x: the load-more module, a footer row that asks for the next page.
package com.chad.library.adapter.base.module;

import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/**
 * While enabled and a listener is set, a footer row follows a non-empty list. Binding the last item while
 * the state is "complete" switches to "loading" and calls the listener; the page's caller then reports
 * loadMoreComplete (more may follow), loadMoreEnd (no more) or loadMoreFail (the footer retries on click).
 */
public class BaseLoadMoreModule {

    private static final int COMPLETE = 0, LOADING = 1, END = 2, FAIL = 3;

    private final BaseQuickAdapter<?, ?> adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean endGone;
    private int status = COMPLETE;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        setEnableLoadMore(true);
    }

    public void setEnableLoadMore(boolean enable) {
        boolean had = hasLoadMoreView();
        this.enableLoadMore = enable;
        if (enable && !had) status = COMPLETE;
        if (had != hasLoadMoreView()) adapter.notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        if (loadMoreListener == null) return;
        status = COMPLETE;
        endGone = false;
        adapter.notifyDataSetChanged();
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** gone: the footer row goes away instead of saying there is no more. */
    public void loadMoreEnd(boolean gone) {
        if (loadMoreListener == null) return;
        endGone = gone;
        status = END;
        adapter.notifyDataSetChanged();
    }

    public void loadMoreFail() {
        if (loadMoreListener == null) return;
        status = FAIL;
        endGone = false;
        adapter.notifyDataSetChanged();
    }

    /** Whether the adapter shows the footer row after its data. */
    public boolean hasLoadMoreView() {
        if (loadMoreListener == null || !enableLoadMore) return false;
        if (status == END && endGone) return false;
        return !adapter.getData().isEmpty();
    }

    /** Called by the adapter for each bound position: the last item starts loading the next page. */
    public void autoLoadMore(int position) {
        if (!hasLoadMoreView() || status != COMPLETE) return;
        if (position < adapter.getData().size() - 1) return;
        startLoading();
    }

    private void startLoading() {
        status = LOADING;
        // the listener changes the adapter, which must not happen while the RecyclerView binds
        handler.post(() -> {
            adapter.notifyDataSetChanged();
            if (loadMoreListener != null) loadMoreListener.onLoadMore();
        });
    }

    public TextView createLoadMoreView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                parent.getResources().getDisplayMetrics());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(0xFF999999);
        view.setOnClickListener(v -> {
            if (status == FAIL || status == COMPLETE) startLoading();
        });
        return view;
    }

    public void convertLoadMoreView(TextView view) {
        switch (status) {
            case LOADING:
                view.setText("正在加载...");
                break;
            case END:
                view.setText("没有更多数据了");
                break;
            case FAIL:
                view.setText("加载失败，点击重试");
                break;
            default:
                view.setText("点击加载更多");
                break;
        }
    }
}
