/*
 * Lists customers of the current organisation, ten per page, filtered by a keyword the host sets,
 * and returns the tapped customer to the calling activity. The selectType argument chooses the
 * path: 0 returns the row at once, any other value first opens a second picker screen and returns
 * whatever customer that screen hands back. Returning means putting the customer under "data" in a
 * RESULT_OK intent and finishing the host.
 */
package com.app.tuotuorepair.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.NewCustomPickerActivity;
import com.app.tuotuorepair.adapter.CustomListAdapter;
import com.app.tuotuorepair.base.ListFragment;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.model.Custom;
import com.app.tuotuorepair.model.CustomResponse;
import com.app.tuotuorepair.util.SaveCache;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;

import rx.Observable;

public class CustomPickerFragment extends ListFragment<Custom, CustomResponse> {

    int selectType;
    String keywords;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_member);

        selectType = getArguments().getInt("selectType");
    }

    /**
     * Must run after the view exists, since it drives refreshLayout; a new keyword reloads the
     * list through onRefresh.
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public BaseQuickAdapter<Custom, BaseViewHolder> initAdapter() {
        return new CustomListAdapter(mList);
    }

    @Override
    public Observable postApi(SaaSHttpService httpService) {
        RequestParams requestParams = new RequestParams()
                .add("orgId", SaveCache.getOrgid())
                .add("page", page)
                .add("pageSize", 10)
                .add("keywords", TextUtils.isEmpty(keywords) ? "" : keywords);
        return httpService.getCustomList(requestParams.getToken(), requestParams.getParams());
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        if (selectType != 0) {
            nextTo(position);
        } else {
            setResult(mList.get(position));
        }
    }

    void setResult(Custom custom) {
        // A null customer, such as a missing "data" extra from the second screen, leaves the host
        // open and unchanged.
        if (custom == null) return;
        Intent intent = new Intent();
        intent.putExtra("data", custom);
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    void nextTo(int position) {
        // selectType 2 asks the second screen for a type step by passing 1; any other nonzero
        // value passes 0. selectType itself is passed along too.
        boolean isNeedType = selectType == 2;
        NewCustomPickerActivity.singleCustomPicker(context, mList.get(position), isNeedType ? 1 : 0, selectType, new ActivityResultListener() {
            @Override
            public void onSuccess(Result result) {
                if (result != null && result.getData() != null) {
                    Custom custom = (Custom) result.getData().getSerializableExtra("data");
                    setResult(custom);
                }
            }

            @Override
            public void onFailed(Result result) {

            }
        });
    }

    @Override
    protected void onSuccess(CustomResponse response) {
        fillData(response.getList());
        loadMoreEnd(response.getPage());
    }


    @Override
    public String emptyText() {
        return "暂无客户信息";
    }

    @Override
    public String loadMoreText() {
        return "没有更多客户信息";
    }
}
