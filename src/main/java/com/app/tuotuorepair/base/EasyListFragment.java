/*
 * Subclasses supply the adapter, the request and the handling of its answer. getList runs the
 * request through TTHttp and passes the answer to onSuccess, which can hand rows to fillData.
 * Errors toast any non-empty message and show a retry view only while no rows exist, so a failed
 * reload keeps the rows already on screen. Item and child clicks come back to this fragment, whose
 * handlers do nothing until a subclass overrides them.
 */
package com.app.tuotuorepair.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.base.view.LoadFailView;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Unpaged list loaded once when first shown (and again through getList). The adapter is built on
 * the first onLazyLoad, after the subclass has read its arguments.
 */
public abstract class EasyListFragment<T, R> extends BaseNewFragment
        implements OnItemClickListener, OnItemChildClickListener {

    /**
     * Always the same list instance; fillData and getData callers work on this object in place.
     */
    protected List<T> mList = new ArrayList<>();
    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    protected RecyclerView recyclerView;

    /**
     * Called only while mAdapter is still null, so the adapter is built once.
     */
    public abstract BaseQuickAdapter<T, BaseViewHolder> initAdapter();

    public abstract Observable postApi(SaaSHttpService httpService);

    /**
     * Receives the raw answer; the base class does nothing else with it.
     */
    protected abstract void onSuccess(R response);

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
        setContentView(com.app.tuotuorepair.R.layout.fragment_easy_list);
        // The layout manager is set here, but the adapter waits for onLazyLoad.
        recyclerView = getContentView().findViewById(com.app.tuotuorepair.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Later lazy loads reuse the adapter and its listeners and only reload the data.
        if (mAdapter == null) {
            mAdapter = initAdapter();
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnItemChildClickListener(this);
        }
        getList();
    }

    public void getList() {
        TTHttp.post(context, new SaaSCallback<R>() {
            @Override
            public Observable postApi(SaaSHttpService httpService) {
                return EasyListFragment.this.postApi(httpService);
            }

            @Override
            public void onNext(R response) {
                onSuccess(response);
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                // An error that arrives before the adapter exists stops after the base handling.
                if (mAdapter == null) return;
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtil.showToast(context, e.getMessage());
                }
                // The retry view is set only when no rows are shown; with rows present, only the
                // toast appears.
                if (mList.size() == 0) {
                    mAdapter.setEmptyView(getErrView());
                }
            }
        });
    }

    /**
     * Replaces the rows; an empty answer shows the empty view.
     */
    protected void fillData(List<T> list) {
        // Data that arrives before the adapter exists is dropped, and mList is left untouched.
        if (mAdapter == null) return;
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        if (mList.size() == 0) {
            mAdapter.setEmptyView(getEmptyView());
        }
        mAdapter.notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the live list, not a copy.
        return mList;
    }

    protected View getEmptyView() {
        LoadFailView view = new LoadFailView(context);
        view.loadEmpty("暂无数据");
        return view;
    }

    protected View getErrView() {
        LoadFailView view = new LoadFailView(context);
        // The retry button runs the same request again.
        view.loadFail(v -> getList());
        return view;
    }

    /**
     * Both buttons have fixed labels; the listener receives the popup's button callbacks.
     */
    protected void showTipDialog(String tips, SimplePopup.SimpleClickListener listener) {
        new XPopup.Builder(context)
                .asCustom(new SimplePopup(context)
                        .setTitle("提示")
                        .setSubTitle(tips)
                        .setLeftText("取消")
                        .setRightText("确定")
                        .setSimpleClickListener(listener))
                .show();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
