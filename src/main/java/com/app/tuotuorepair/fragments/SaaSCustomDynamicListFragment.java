/*
 * Shows a customer's activity records in pages of 15 and keeps its own page counter instead of
 * relying on fillData. onLazyLoad installs a load-more listener that advances page and calls
 * getList, and postApi sends the current page. onSuccess replaces the rows when page is 1 and
 * appends them otherwise. Loading more stops once the row count reaches the server's totalNum.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import com.app.tuotuorepair.adapter.CustomDynamicListAdapter;
import com.app.tuotuorepair.base.EasyListFragment;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.model.CustomDynamic;
import com.app.tuotuorepair.model.CustomDynamicResponse;
import com.app.tuotuorepair.model.Page;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SaaSCustomDynamicListFragment extends EasyListFragment<CustomDynamic, CustomDynamicResponse> implements ICustomModule {
    String cusId;
    /**
     * Starts at 1; the load-more listener is the only place it is increased.
     */
    int page = 1;//页面

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        cusId = getArguments().getString("cusId");
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Each load-more request advances the page before fetching, so postApi sends the page
        // being requested.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            getList();
        });
    }

    @Override
    public BaseQuickAdapter<CustomDynamic, BaseViewHolder> initAdapter() {
        return new CustomDynamicListAdapter(mList);
    }

    @Override
    public Observable postApi(SaaSHttpService service) {
        RequestParams params = new RequestParams()
                .add("cusId", cusId)
                .add("page", page)
                .add("pageSize", 15);
        return service.getSaaSCustomDynamicList(params.getToken(), params.getOrgParams());
    }


    @Override
    protected void onSuccess(CustomDynamicResponse result) {
        // This local page holds the response's paging info and shadows the field; this.page is the
        // page number that was requested.
        Page page = result.getPage();
        List<CustomDynamic> list = result.getList();
        if (mAdapter == null) {
            return;
        }
        // Page 1 replaces the list so a refresh clears old rows; later pages append to it.
        if (this.page == 1) {
            mList.clear();
        }
        if (list != null && list.size() != 0) {
            mList.addAll(list);
        }

        //没有数据 展示缺省页
        if (this.page == 1 && mList.size() == 0) {
            mAdapter.setEmptyView(getEmptyView());
        }

        mAdapter.notifyDataSetChanged();
        mAdapter.getLoadMoreModule().loadMoreComplete();

        //当前列表数量达到后台数据总数TotalNum时，结束加载更多
        if (page != null && mAdapter != null) {
            String totalNum = page.getTotalNum();
            if (!TextUtils.isEmpty(totalNum)) {
                int num = Integer.parseInt(totalNum);
                Logger.i( "当前分类下所有list大小->" + totalNum);
                if (mList.size() >= num) {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
            // The 1205 event is posted only when the response carries paging info.
            EventBus.getDefault().post(new MessageEvent(1205, ""));
        }
    }


    @Override
    public boolean isEmpty() {
        return mList == null || mList.size() == 0;
    }

}
