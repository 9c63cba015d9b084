/*
 * Shows a paged customer list, ten per page, inside the shared ListFragment flow: postApi builds
 * each request and onSuccess hands rows and paging info to the base class. Optional search
 * conditions come from the fragment arguments and go out with every page. Tapping a row opens the
 * customer detail, the call icon asks before dialing, and an event with code 1206 reloads the
 * list. When the host is the customer search activity, each response also puts the total count in
 * that screen's title.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSCustomDetailActivity;
import com.app.tuotuorepair.activities.SaaSCustomSearchActivity;
import com.app.tuotuorepair.adapter.SaaSCustomListAdapter;
import com.app.tuotuorepair.base.ListFragment;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.model.Custom;
import com.app.tuotuorepair.model.Page;
import com.app.tuotuorepair.model.SaaSCustomListResponse;
import com.app.tuotuorepair.util.AppPhoneMgr;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class CustomListFragment extends ListFragment<Custom, SaaSCustomListResponse> {

    List<Map<String, Object>> searchConf;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);

        // Reads the conditions under the "searchConf" key; when absent they stay null and the
        // request carries no search field.
        searchConf = (List<Map<String, Object>>) getArguments().getSerializable("searchConf");
    }

    @Override
    public BaseQuickAdapter<Custom, BaseViewHolder> initAdapter() {
        return new SaaSCustomListAdapter(mList);
    }

    @Override
    public Observable postApi(SaaSHttpService httpService) {
        RequestParams requestParams = new RequestParams()
                .add("page", page)
                .add("pageSize", 10);
        if (searchConf != null) {
            requestParams.add("search", searchConf);
        }
        return httpService.getSaaSCustomList(
                requestParams.getToken(),
                requestParams.getOrgParams());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);

        Custom custom = mList.get(position);
        // Only the call icon is handled; the popup shows the phone number and its right button
        // starts the call with that same number.
        if (view.getId() == R.id.callIv) {
            new XPopup.Builder(context)
                    .asCustom(new SimplePopup(context)
                            .setTitle("提示")
                            .setSubTitle(custom.getPhoneNumber())
                            .setLeftText("取消")
                            .setRightText("拨打")
                            .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                                @Override
                                public void onRight(SimplePopup popup) {
                                    super.onRight(popup);
                                    AppPhoneMgr.toCallPhoneActivity(CustomListFragment.this.context, custom.getPhoneNumber());
                                }
                            })).show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        Custom custom = mList.get(position);
        // Opens the detail screen keyed by the customer id of the tapped row.
        SaaSCustomDetailActivity.open(context, custom.getCusId());
    }

    @Override
    protected void onSuccess(SaaSCustomListResponse response) {
        fillData(response.getList());
        loadMoreEnd(response.getPage());
        setAppTitle(response.getPage());
    }

    public void setAppTitle(Page page) {
        // Only the search activity shows a title count; other hosts skip this. A missing page
        // shows "0", otherwise page.getTotalNum() supplies the number.
        if (context instanceof SaaSCustomSearchActivity) {
            ((SaaSCustomSearchActivity) context).setSearchTitle(
                    false,
                    page == null ? "0" : page.getTotalNum());
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);

        // customer list changed
        if (event.getEvent() == 1206) {
            // Shows the refresh spinner first so the reload started by onRefresh is visible as a
            // pull-to-refresh.
            refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public String emptyText() {
        return "暂无客户数据";
    }

    @Override
    public String loadMoreText() {
        return "没有更多数据";
    }
}
