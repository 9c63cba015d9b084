/*
 * Shows one tab of paged work orders, as a plain list or as search results. ListFragment calls
 * postApi for each page and hands the reply to onSuccess. The arguments read in onCreateView pick
 * the endpoint and filters: a non-null searchConf means the list came from search. Tapping an item
 * opens its detail screen. The accept and return buttons confirm in a popup, send an order-pool
 * request, broadcast event 1202 and reload the list. Event 1005 reloads this tab at once when its
 * status matches, and otherwise marks it for a fresh lazy load.
 */
package com.app.tuotuorepair.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSDetailActivity;
import com.app.tuotuorepair.activities.SaaSSearchActivity;
import com.app.tuotuorepair.adapter.WorkOrderListAdapter;
import com.app.tuotuorepair.base.ListFragment;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.Page;
import com.app.tuotuorepair.model.WorkOrder;
import com.app.tuotuorepair.model.WorkOrderResponse;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.SpUtil;
import com.app.tuotuorepair.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class WorkOrderListFragment extends ListFragment<WorkOrder, WorkOrderResponse> {

    /**
     * The tab's status value: sent as "status" in every list request and compared with the payload
     * of event 1005.
     */
    int position;
    String title;
    /**
     * Non-null only when opened from search; it picks the search endpoint in postApi and the
     * argument typeId in getTypeId.
     */
    List<Map<String, Object>> searchConf;
    String typeId, orderCode;
    boolean isPool;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Requires an arguments Bundle; a missing key gives 0, null or false for the int, string
        // and boolean fields.
        position = getArguments().getInt("position");
        title = getArguments().getString("title");
        searchConf = (List<Map<String, Object>>) getArguments().getSerializable("searchConf");
        typeId = getArguments().getString("typeId");
        orderCode = getArguments().getString("orderCode");
        isPool = getArguments().getBoolean("isPool");
    }

    @Override
    public BaseQuickAdapter<WorkOrder, BaseViewHolder> initAdapter() {
        return new WorkOrderListAdapter(mList);
    }

    @Override
    public Observable postApi(SaaSHttpService httpService) {
        // page is kept by the base class, and each request asks for 10 rows of this status within
        // the cached organization.
        RequestParams rp = new RequestParams().add("orgId", SaveCache.getOrgid())
                .add("page", page)
                .add("pageSize", 10)
                .add("status", position)
                .add("typeId", getTypeId());

        if (searchConf != null) { // 从搜索过来
            // Search requests also carry the search config, the order code and an orderPool flag:
            // "1" when isPool, otherwise "-1".
            rp.add("search", searchConf).add("orderCode", orderCode).add("orderPool", isPool ? "1" : "-1");
            return httpService.getWorkOrderListBySearch(rp.getToken(), rp.getParams());
        } else {
            // Plain lists filter by the attribute id saved in preferences, or "-1" when none is
            // stored.
            rp.add("attr", SpUtil.getString("S_WORK_ORDER_ATTR_ID", "-1"));
            return httpService.getWorkOrderList(rp.getToken(), rp.getParams());
        }
    }

    /**
     * Search results use the typeId argument, which may be null; plain lists use the cached type
     * id, with "-1" as the default.
     */
    String getTypeId() {
        if (searchConf != null) {
            return typeId;
        } else {
            return SpUtil.getString("S_WORK_ORDER_TYPE_ID_CACHE", "-1");
        }
    }

    @Override
    protected void onSuccess(WorkOrderResponse response) {
        // The rows are appended first, then the page info tells the base class whether more pages
        // exist, and the same page sets the search title count.
        fillData(response.getList());
        loadMoreEnd(response.getPage());
        setAppTitle(response.getPage());
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Intent intent = new Intent(context, SaaSDetailActivity.class);
        // Here position is the clicked adapter index, which shadows the status field; the detail
        // screen gets the order id and type 1.
        intent.putExtra("id", mList.get(position).getOrderId());
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // The event data must be an Integer, or the cast throws. A matching status reloads now;
        // any other status clears the loaded flag, so the tab reloads the next time it is lazily
        // loaded.
        if (event.getEvent() == 1005) {
            int p = (int) event.getData();
            if (position == p) {
                onLazyLoad();
                return;
            }
            setLazyLoaded(false);
        }
    }

    public void setAppTitle(Page page) {
        // Only a SaaSSearchActivity host shows the total; a null page shows "0".
        if (context instanceof SaaSSearchActivity) {
            ((SaaSSearchActivity) context).setSearchTitle(false, page == null ? "0" : page.getTotalNum());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        // acceptTv maps to isAccept true and returnTv to false; taps on any other child view are
        // ignored.
        switch (view.getId()) {
            case R.id.acceptTv:
                showOrderPoolTipsDialog(position, true);
                break;
            case R.id.returnTv:
                showOrderPoolTipsDialog(position, false);
                break;
        }
    }

    /**
     * Builds a confirm popup whose wording follows isAccept; only the right-hand confirm button
     * sends the request, and cancel just closes it.
     */
    void showOrderPoolTipsDialog(int position, boolean isAccept) {
        new XPopup.Builder(context)
                .asCustom(new SimplePopup(context)
                        .setTitle(isAccept ? "接受工单" : "退回工单")
                        .setSubTitle(isAccept ? "接受后，你将成为工单负责人" : "退回后，指派人将重新成为工单负责人")
                        .setLeftText("取消")
                        .setRightText("确定")
                        .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                            @Override
                            public void onRight(SimplePopup popup) {
                                super.onRight(popup);
                                postAcceptOrderPool(position, isAccept);
                            }
                        })).show();
    }

    void postAcceptOrderPool(int position, boolean isAccept) {
        // The loading indicator shown here is hidden in both onError and onNext.
        showLoading();
        TTHttp.post(context, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData emptyResponseData) {
                hideLoading();
                ToastUtil.showToast(getActivity(), isAccept ? "接单成功" : "退回成功");
                // Posts event 1202 for other listeners, then shows the refresh spinner and reloads
                // the list so the changed order shows its new state.
                EventBus.getDefault().post(new MessageEvent(1202));
                refreshLayout.setRefreshing(true);
                onRefresh();
            }

            @Override
            public Observable postApi(SaaSHttpService httpService) {
                // The pool id is read from the row at the clicked index when the request is built;
                // type "1" accepts and "2" returns, and getOrgParams adds orgId to the same map.
                RequestParams rp = new RequestParams().add("poolId", mList.get(position).getOrderPool().getPoolId())
                        .add("type", isAccept ? "1" : "2");
                return httpService.doOrderPoolAccept(rp.getToken(), rp.getOrgParams());
            }
        });
    }

    @Override
    public String emptyText() {
        return "暂无工单";
    }

    @Override
    public String loadMoreText() {
        return "没有更多工单";
    }
}
