/*
 * One page counter drives loading: onRefresh resets it to 1, and the load-more listener advances
 * it before calling getList. Page 1 replaces mList and later pages append to it; the adapter is
 * redrawn either way. A failed later page rolls the counter back so the next load-more retries it,
 * while a failed first page only toasts. The remark button shows only when the caller allows it,
 * and a 1008 bus event triggers a full refresh.
 */
package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.adapter.WorkOrderProgressListAdapter;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.WorkOrderProgress;
import com.app.tuotuorepair.model.WorkOrderProgressResponse;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observable;

/**
 * Full progress time line of an order (type 1) or event (type 0), newest first, paged. The
 * 添加备注 button (when remarks are allowed) opens RemarkActivity; a saved remark reloads the list.
 */
public class WorkOrderProgressActivity extends BaseBindActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Sent as pageSize; any answer shorter than this ends paging.
     */
    static final int PAGE_SIZE = 10;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.remarkV)
    View remarkV;

    String id;
    int type;
    boolean useRemarkTpl;
    /**
     * 1-based. It changes only in onRefresh, in the load-more listener and in the error rollback.
     */
    int page = 1;
    List<WorkOrderProgress> mList = new ArrayList<>();
    WorkOrderProgressListAdapter mAdapter;

    public static void open(Activity activity, String id, int type, boolean canRemark, boolean useRemarkTpl) {
        Intent intent = new Intent(activity, WorkOrderProgressActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("canRemark", canRemark);
        intent.putExtra("useRemarkTpl", useRemarkTpl);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_work_order_progress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        // A missing type means an order; useRemarkTpl defaults to true and canRemark to false.
        type = getIntent().getIntExtra("type", 1);
        useRemarkTpl = getIntent().getBooleanExtra("useRemarkTpl", true);
        remarkV.setVisibility(getIntent().getBooleanExtra("canRemark", false) ? View.VISIBLE : View.GONE);
        getTitleBar().setTitle(type == 0 ? "事件动态" : "工单动态");

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.ttwb_base));
        refreshLayout.setOnRefreshListener(this);
        mAdapter = new WorkOrderProgressListAdapter(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Advanced before the request so getList asks for the next page; the error branch undoes
        // this.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            getList();
        });

        refreshLayout.setRefreshing(true);
        // setRefreshing only shows the spinner, so onRefresh is called by hand to load page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getList();
    }

    void getList() {
        TTHttp.post(this, new SaaSCallback<WorkOrderProgressResponse>() {
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                refreshLayout.setRefreshing(false);
                // If page 3 fails, page drops back to 2, and the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                } else {
                    ToastUtil.showToast(WorkOrderProgressActivity.this, e.getMessage());
                }
            }

            @Override
            public void onNext(WorkOrderProgressResponse response) {
                refreshLayout.setRefreshing(false);
                List<WorkOrderProgress> list = response == null ? null : response.getList();
                if (page == 1) {
                    // Cleared only once the answer arrives, so old rows stay on screen during a
                    // pull; a null page-1 list leaves the screen empty.
                    mList.clear();
                }
                if (list != null) {
                    mList.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
                mAdapter.getLoadMoreModule().loadMoreComplete();
                // a short page is the last one
                if (list == null || list.size() < PAGE_SIZE) {
                    // With 10 per page, a page of 7 rows ends paging. The argument is true only on
                    // page 1, so the end footer is hidden when the whole list fits on one page.
                    mAdapter.getLoadMoreModule().loadMoreEnd(page == 1);
                }
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add(type == 0 ? "eventId" : "orderId", id)
                        .add("page", page)
                        .add("pageSize", PAGE_SIZE);
                // Orders and events send the same parameters but go to different endpoints.
                return type == 0 ? service.getWorkEventProgressList(params.getToken(), params.getParams())
                        : service.getWorkOrderProgressList(params.getToken(), params.getParams());
            }
        });
    }

    @OnClick(R.id.remarkBtn)
    void onViewClicked(View view) {
        // No result is awaited; the list reloads when the 1008 event arrives below.
        RemarkActivity.open(this, id, type, useRemarkTpl);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        // The base handling runs first for every event.
        super.onMessageEvent(event);
        // 1008: a remark was added
        if (event.getEvent() == 1008) {
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }
}
