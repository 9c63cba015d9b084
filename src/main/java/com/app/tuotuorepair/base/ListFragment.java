package com.app.tuotuorepair.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tuotuorepair.base.view.LoadFailView;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.Page;
import com.app.tuotuorepair.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Paged list: pull to refresh loads page 1, scrolling to the end loads the next page through the
 * adapter's load-more module (its adapter must implement LoadMoreModule). Subclasses build the
 * adapter, the request for the current {@link #page} and hand each answer to fillData/loadMoreEnd.
 * The layout (default fragment_list, or one the subclass sets) must hold a SwipeRefreshLayout
 * R.id.refreshLayout and a RecyclerView R.id.recyclerView.
 */
public abstract class ListFragment<T, R> extends BaseNewFragment
        implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, OnItemChildClickListener {

    protected List<T> mList = new ArrayList<>();
    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    protected int page = 1;
    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;

    public abstract BaseQuickAdapter<T, BaseViewHolder> initAdapter();

    public abstract Observable postApi(SaaSHttpService httpService);

    protected abstract void onSuccess(R response);

    public abstract String emptyText();

    public abstract String loadMoreText();

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
        setContentView(com.app.tuotuorepair.R.layout.fragment_list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(com.app.tuotuorepair.R.id.refreshLayout);
        recyclerView = view.findViewById(com.app.tuotuorepair.R.id.recyclerView);
        refreshLayout.setColorSchemeColors(getResources().getColor(com.app.tuotuorepair.R.color.ttwb_base));
        refreshLayout.setOnRefreshListener(this);

        mAdapter = initAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMore);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Reloads from page 1; the answer replaces the rows.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getList();
    }

    void loadMore() {
        if (refreshLayout.isRefreshing()) {
            // page 1 is still loading; the footer lets the user ask again afterwards
            mAdapter.getLoadMoreModule().loadMoreFail();
            return;
        }
        page++;
        getList();
    }

    void getList() {
        TTHttp.post(context, new SaaSCallback<R>() {
            @Override
            public Observable postApi(SaaSHttpService httpService) {
                return ListFragment.this.postApi(httpService);
            }

            @Override
            public void onNext(R response) {
                if (refreshLayout == null) return;
                refreshLayout.setRefreshing(false);
                onSuccess(response);
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                if (refreshLayout == null) return;
                refreshLayout.setRefreshing(false);
                if (page > 1) {
                    // the next load-more asks for the same page again
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                    return;
                }
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtil.showToast(context, e.getMessage());
                }
                if (mList.size() == 0) {
                    mAdapter.setEmptyView(getErrView());
                }
            }
        });
    }

    /**
     * Page 1 replaces the rows, later pages append; an empty first page shows the empty view.
     */
    protected void fillData(List<T> list) {
        if (page == 1) {
            mList.clear();
        }
        if (list != null && list.size() != 0) {
            mList.addAll(list);
        }
        if (page == 1 && mList.size() == 0) {
            mAdapter.setEmptyView(getEmptyView());
        }
        mAdapter.notifyDataSetChanged();
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    /**
     * Ends load-more once the rows reach the server's total.
     */
    protected void loadMoreEnd(Page pageInfo) {
        if (pageInfo == null || TextUtils.isEmpty(pageInfo.getTotalNum())) {
            mAdapter.getLoadMoreModule().loadMoreEnd(true);
            return;
        }
        int total = Integer.parseInt(pageInfo.getTotalNum());
        if (mList.size() >= total) {
            // no footer once everything is loaded; after paging, the subclass's end text says so
            mAdapter.getLoadMoreModule().loadMoreEnd(true);
            if (page > 1) {
                ToastUtil.showToast(context, loadMoreText());
            }
        }
    }

    protected View getEmptyView() {
        LoadFailView view = new LoadFailView(context);
        view.loadEmpty(emptyText());
        return view;
    }

    protected View getErrView() {
        LoadFailView view = new LoadFailView(context);
        view.loadFail(v -> {
            refreshLayout.setRefreshing(true);
            onRefresh();
        });
        return view;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
