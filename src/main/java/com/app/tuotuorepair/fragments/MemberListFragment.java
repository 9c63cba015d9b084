/*
 * Pages through the organisation's users, ten at a time, optionally filtered by a search keyword
 * from the host, and lets the user pick one or several. Selection lives in the host
 * MemberPickerActivity: each loaded page is marked against its list, and taps either return a
 * member or toggle it there. onSuccess updates mList and the adapter directly rather than through
 * fillData.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.MemberPickerActivity;
import com.app.tuotuorepair.adapter.MemberListAdapter;
import com.app.tuotuorepair.base.ListFragment;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.model.Member;
import com.app.tuotuorepair.model.MemberListResponse;
import com.app.tuotuorepair.util.SaveCache;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import rx.Observable;

public class MemberListFragment extends ListFragment<Member, MemberListResponse> implements ISearch {

    String keyword;
    boolean isMulti;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_member);

        isMulti = getArguments().getBoolean("isMulti");
    }

    @Override
    public BaseQuickAdapter<Member, BaseViewHolder> initAdapter() {
        return new MemberListAdapter(mList, isMulti);
    }

    @Override
    public Observable postApi(SaaSHttpService httpService) {
        RequestParams requestParams = new RequestParams()
                .add("orgId", SaveCache.getOrgid())
                .add("page", page)
                .add("pageSize", 10);
        // An empty or null keyword omits the search field entirely.
        if (!TextUtils.isEmpty(keyword)) {
            requestParams.add("search", keyword);
        }
        return httpService.getUserList(requestParams.getToken(), requestParams.getParams());
    }

    @Override
    protected void onSuccess(MemberListResponse response) {
        List<Member> dataList = response.getList();
        // Page 1 replaces the list and shows the empty view when nothing came back; later pages
        // append. Check flags are recomputed over all loaded rows, not only the new page, because
        // the host's selection may have changed.
        if (page == 1) {
            mList.clear();
        }
        if (dataList != null && dataList.size() != 0) {
            mList.addAll(dataList);
        }
        if (page == 1 && mList.size() == 0) {
            mAdapter.setEmptyView(getEmptyView());
        }
        for (Member m : mList) {
            m.setCheck(isInCache(m.getUserId()));
        }
        mAdapter.notifyDataSetChanged();
        // Finishes the current load-more round before loadMoreEnd inspects the page info.
        mAdapter.getLoadMoreModule().loadMoreComplete();
        loadMoreEnd(response.getPage());
    }

    public boolean isInCache(String userId) {
        for (Member m : getMemberUi().getCacheList()) {
            if (userId.equalsIgnoreCase(m.getUserId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSearch(String keyword) {
        // Stores the keyword, then reloads through onRefresh with the refresh spinner showing;
        // requires the view to exist.
        this.keyword = keyword;
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public MemberPickerActivity getMemberUi() {
        return (MemberPickerActivity) context;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        // Single mode returns the member to the host. Multi mode flips the row's check flag only
        // when the host accepts the add or remove, then redraws that row and the host's bottom
        // bar.
        if (!isMulti) {
            getMemberUi().back(mList.get(position));
        } else {
            if (mList.get(position).isCheck()) {
                boolean success = getMemberUi().removeMember(mList.get(position));
                if (success) {
                    mList.get(position).setCheck(false);
                }
            } else {
                if (getMemberUi().addMember(mList.get(position))) {
                    mList.get(position).setCheck(true);
                }
            }

            mAdapter.notifyItemChanged(position);
            getMemberUi().updateBottomBar();
        }
    }

    @Override
    public String emptyText() {
        return "暂无数据";
    }

    @Override
    public String loadMoreText() {
        return "暂无更多";
    }
}
