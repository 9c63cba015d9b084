/*
 * Shows one tab of a paged message list and lets the user open messages, mark them read, and
 * approve or reject them. The base list class calls postApi to fetch each page; the tab's position
 * is mapped to a server type by getType, and the read filter comes from the last 1014 event.
 * onSuccess hands the rows to fillData and the page value to loadMoreEnd. Tapping a row may open
 * the linked order and then marks the message read, while the accept and reject buttons prompt for
 * a remark and send it. Bus events refresh the matching tab or clear the lazy-loaded flag on the
 * others.
 */
package com.app.tuotuorepair.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSDetailActivity;
import com.app.tuotuorepair.adapter.WorkMessageListAdapter;
import com.app.tuotuorepair.base.ListFragment;
import com.app.tuotuorepair.base.view.LoadFailView;
import com.app.tuotuorepair.eventbus.ChangeQiYeEvent;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.MessageListBean;
import com.app.tuotuorepair.model.MessageListResponse;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class WorkMessageListFragment extends ListFragment<MessageListBean, MessageListResponse> {


    /**
     * Tab number read from the arguments. It chooses the server type in getType, switches the
     * adapter's mode (only tab 1 passes true) and is compared with the tab numbers carried by 1013
     * and 1014 events.
     */
    int position;
    String title;
    /**
     * Read filter sent with every page request. It starts at 0 and changes only when a 1014 event
     * arrives.
     */
    int isRead;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // getArguments must be non-null, so the fragment has to be created with a bundle. A
        // missing "position" reads as 0, which getType maps to type 1.
        position = getArguments().getInt("position");
        title = getArguments().getString("title");
    }

    @Override
    public BaseQuickAdapter<MessageListBean, BaseViewHolder> initAdapter() {
        return new WorkMessageListAdapter(mList,position == 1);
    }

    @Override
    public Observable postApi(SaaSHttpService saaSHttpService) {
        // Page size is fixed at 10; page is the counter kept by the base list class.
        RequestParams requestParams = new RequestParams().add("orgId", SaveCache.getOrgid()).add
                ("isRead", isRead).add("type", getType()).add("page", page).add("pageSize", 10);
        return saaSHttpService.getMessageList(requestParams.getToken(), requestParams.getParams());
    }

    /**
     * Maps the tab number to the request's type: 1 gives 3, 2 gives 2, and any other value (for
     * example 0 or 5) gives 1.
     */
    int getType() {
        int type;
        switch (position) {
            case 1:
                type = 3;
                break;
            case 2:
                type = 2;
                break;
            default:
                type = 1;
        }
        return type;
    }

    @Override
    protected void onSuccess(MessageListResponse messageListResponse) {
        // Event 1012 is posted on every successful page load, before the rows are filled.
        EventBus.getDefault().post(new MessageEvent(1012));
        fillData(messageListResponse.getList());
        loadMoreEnd(messageListResponse.getPage());
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Here position is the tapped row's index and hides the tab-number field of the same name.
        MessageListBean messageListBean = mList.get(position);
        String orderType = messageListBean.getOrderType();
        // orderType "1" opens the detail screen with type 1 and "2" with type 0. Any other value
        // opens nothing, but the message is still marked read below.
        if ("1".equalsIgnoreCase(orderType)) {
            Intent intent = new Intent(context, SaaSDetailActivity.class);
            intent.putExtra("id", messageListBean.getOrderId());
            intent.putExtra("type", 1);
            context.startActivity(intent);
        } else if ("2".equalsIgnoreCase(orderType)) {
            Intent intent = new Intent(context, SaaSDetailActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("id", messageListBean.getOrderId());
            context.startActivity(intent);
        }
        readMsg(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        super.onItemChildClick(adapter, view, position);
        switch (view.getId()) {
            case R.id.acceptTv:
                // showMark collects a remark; the callback forwards it with the row index, which
                // the lambda captures as final.
                CommonUtil.showMark(context, "通过审批", false, s -> {
                    postApprove(s, position, true);
                });
                break;
            case R.id.disAcceptTv:
                CommonUtil.showMark(context, "驳回审批", false, s -> {
                    postApprove(s, position, false);
                });
                break;
        }
    }

    /**
     * Sends the approve or reject request for one row, with a loading indicator shown until it
     * answers. On error the row is left unchanged and the error message is toasted.
     */
    void postApprove(String remark, int position, boolean isAgree) {
        showLoading();
        TTHttp.post(context, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int code, Throwable throwable) {
                super.onError(code, throwable);
                hideLoading();
                ToastUtil.showToast(context, throwable.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData emptyResponseData) {
                hideLoading();
                ToastUtil.showToast(context, "操作成功");
                // On success only this row's isExamine flag is set to "1" and only this row is
                // redrawn.
                mList.get(position).setIsExamine("1");
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                // informId is read from mList when the request is built, so the row must still sit
                // at the same index.
                RequestParams requestParams = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("informId", mList.get(position).getInformId())
                        .add("remark", remark);
                if (isAgree) {
                    return saaSHttpService.messageExamineAgree(requestParams.getToken(),
                            requestParams.getParams());
                } else {
                    return saaSHttpService.messageExamineReject(requestParams.getToken(),
                            requestParams.getParams());
                }
            }
        });
    }

    /**
     * Marks a message read locally first, then tells the server.
     */
    void readMsg(int position) {
        MessageListBean data = mList.get(position);
        // Rows already marked "1" return here, so no request is sent and no event is posted.
        if (data.getIsRead().equalsIgnoreCase("1")) return;
        data.setIsRead("1");
        // The row is redrawn as read before the request is made. No onError is overridden here, so
        // a failed request still leaves the row shown as read.
        mAdapter.notifyItemChanged(position);
        TTHttp.post(context, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onNext(EmptyResponseData emptyResponseData) {
                // Unlike the local update, event 1012 is posted only after the server confirms.
                EventBus.getDefault().post(new MessageEvent(1012));
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                RequestParams requestParams = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("informId", data.getInformId());
                return saaSHttpService.messageRead(requestParams.getToken(),
                        requestParams.getParams());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCompany(ChangeQiYeEvent event) {
        onRefresh();
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        switch (event.getEvent()) {
            case 1013:
                // A 1013 event carries a single tab number. Only the matching tab reloads now; the
                // others clear their lazy-loaded flag.
                int isCurPage = (int) event.getData();
                if (isCurPage == position) {
                    onRefresh();
                } else {
                    setLazyLoaded(false);
                }
                break;
            case 1014:
                // A 1014 event carries {tab, isRead}. Every fragment stores isRead, even when it
                // is not the current tab. For example, {2, 1} makes tab 2 show the spinner and
                // reload with isRead 1, while the other tabs keep 1 for their next load.
                int[] data = (int[]) event.getData();
                int curItem = data[0];
                isRead = data[1];
                if (curItem == position) {
                    refreshLayout.setRefreshing(true);
                    onRefresh();
                } else {
                    setLazyLoaded(false);
                }
                Logger.e("curItem=" + curItem + ";isRead=" + isRead);
                break;
        }
    }

    @Override
    protected View getEmptyView() {
        // The empty state uses a LoadFailView set up in its message-empty mode.
        LoadFailView loadFailView = new LoadFailView(context);
        loadFailView.loadMessageEmpty();
        return loadFailView;
    }

    @Override
    public String emptyText() {
        return "暂无消息";
    }

    @Override
    public String loadMoreText() {
        return "没有更多消息";
    }
}
