/*
 * Browses the organisation's department tree to pick members. One request loads the whole tree
 * into memberGroup; three lists then track the current level: a horizontal breadcrumb of titles
 * (pathList), the current group's children (groupList) and its members (memberList). stepList
 * records the child index chosen at each level, so pathList holds one more entry than stepList and
 * any breadcrumb level can be rebuilt by replaying the indices from the root. Member selection
 * lives in the host MemberPickerActivity, which this fragment queries and updates.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.MemberPickerActivity;
import com.app.tuotuorepair.adapter.GroupPathAdapter;
import com.app.tuotuorepair.adapter.MemberGroupListAdapter;
import com.app.tuotuorepair.adapter.MemberListAdapter;
import com.app.tuotuorepair.base.BaseNewFragment;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.Member;
import com.app.tuotuorepair.model.MemberGroup;
import com.app.tuotuorepair.model.MemberListResponse;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MemberGroupListFragment extends BaseNewFragment implements ISearch {

    @BindView(R.id.pathRecycler)
    RecyclerView pathRecycler;
    @BindView(R.id.groupListRecycler)
    RecyclerView groupListRecycler;
    @BindView(R.id.memberListRecycler)
    RecyclerView memberListRecycler;

    List<String> pathList = new ArrayList<>();
    List<MemberGroup> groupList = new ArrayList<>();
    List<Member> memberList = new ArrayList<>();
    GroupPathAdapter groupPathAdapter;
    MemberGroupListAdapter memberGroupListAdapter;
    MemberListAdapter memberListAdapter;
    /**
     * From the "isMulti" argument: true toggles members in the host's selection, false returns the
     * tapped member.
     */
    boolean isMulti;

    MemberGroup memberGroup;
    /**
     * Child index picked at each level below the root, in order; for root, then its second child,
     * then that one's first child, it is [1, 0].
     */
    List<Integer> stepList = new ArrayList<>();

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_member_group_list);

        isMulti = getArguments().getBoolean("isMulti");
        initRecycler();
        // Views and adapters must exist before the tree request, because its response fills the
        // adapters.
        getGroupList();
    }

    void initRecycler() {
        pathRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        groupPathAdapter = new GroupPathAdapter(pathList);
        pathRecycler.setAdapter(groupPathAdapter);
        groupPathAdapter.setOnItemClickListener((adapter, view, position) -> {
            pathTo(position);
        });

        groupListRecycler.setLayoutManager(new LinearLayoutManager(context));
        memberGroupListAdapter = new MemberGroupListAdapter(groupList);
        groupListRecycler.setAdapter(memberGroupListAdapter);
        memberGroupListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Records the tapped child's index before descending, so pathTo and findListByLevel
            // can later replay the route.
            stepList.add(position);
            initGroup(groupList.get(position));
        });


        memberListRecycler.setLayoutManager(new LinearLayoutManager(context));
        memberListAdapter = new MemberListAdapter(memberList, isMulti);
        memberListRecycler.setAdapter(memberListAdapter);
        memberListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Single mode hands the member straight to the host. In multi mode the host decides:
            // the check flag flips only when addMember or removeMember reports success, then the
            // row and the host's bottom bar are redrawn.
            if (!isMulti) {
                getMemberUi().back(memberList.get(position));
            } else {
                if (memberList.get(position).isCheck()) {
                    boolean success = getMemberUi().removeMember(memberList.get(position));
                    if (success) {
                        memberList.get(position).setCheck(false);
                    }
                } else {
                    if (getMemberUi().addMember(memberList.get(position))) {
                        memberList.get(position).setCheck(true);
                    }
                }

                memberListAdapter.notifyItemChanged(position);
                getMemberUi().updateBottomBar();
            }
        });

    }

    void getGroupList() {
        showLoading();
        TTHttp.post(context, new SaaSCallback<MemberGroup>() {
            @Override
            public void onError(int code, Throwable ex) {
                super.onError(code, ex);
                hideLoading();
                ToastUtil.showToast(context, ex.getMessage());
            }

            @Override
            public void onNext(MemberGroup response) {
                hideLoading();
                // A null tree leaves every list empty and no level is shown.
                if (response == null) {
                    return;
                }
                MemberGroupListFragment.this.memberGroup = response;
                initGroup(memberGroup);
            }

            @Override
            public Observable postApi(SaaSHttpService httpService) {
                RequestParams requestParams = new RequestParams()
                        .add("orgId", SaveCache.getOrgid());
                return httpService.getMemberGroupList(
                        requestParams.getToken(),
                        requestParams.getParams());
            }
        });
    }

    void initGroup(MemberGroup memberGroup) {
        // Appends the group's title, so callers going back must truncate pathList first, as pathTo
        // does. Groups without children hide the child list, and the member list is emptied before
        // the new department's members load.
        pathList.add(memberGroup.getTitle());
        groupPathAdapter.notifyDataSetChanged();

        List<MemberGroup> subList = memberGroup.getChildren();
        groupList.clear();
        if (subList != null && subList.size() != 0) {
            groupList.addAll(subList);
        }
        memberGroupListAdapter.notifyDataSetChanged();
        groupListRecycler.setVisibility(groupList.size() == 0 ? View.GONE : View.VISIBLE);

        memberList.clear();
        memberListAdapter.notifyDataSetChanged();
        getMemberList(memberGroup.getDepId());

    }

    /**
     * A member counts as selected when its userId matches, ignoring case, a member in the host's
     * selection list.
     */
    public boolean isInCache(String userId) {
        for (Member m : getMemberUi().getCacheList()) {
            if (userId.equalsIgnoreCase(m.getUserId())) {
                return true;
            }
        }
        return false;
    }

    void getMemberList(String depId) {
        List<Member> cacheList = SaveCache.getMemberList(depId);
        // Cache-first: a department seen before shows its stored members at once and without the
        // loading indicator; the request still runs to refresh the store.
        boolean isLoadCache = cacheList != null && cacheList.size() != 0;
        if (isLoadCache) {
            memberList.clear();
            if (cacheList != null && cacheList.size() != 0) {
                memberList.addAll(cacheList);
            }

            for (Member m : memberList) {
                m.setCheck(isInCache(m.getUserId()));
            }
            memberListAdapter.notifyDataSetChanged();
        }
        if (!isLoadCache) {
            showLoading();
        }
        TTHttp.post(context, new SaaSCallback<MemberListResponse>() {
            @Override
            public void onError(int code, Throwable ex) {
                super.onError(code, ex);
                hideLoading();
                ToastUtil.showToast(context, ex.getMessage());
            }

            @Override
            public void onNext(MemberListResponse response) {
                hideLoading();
                List<Member> dataList = response.getList();
                // Saves the fresh list whatever was displayed, so the next visit to this
                // department shows it.
                SaveCache.setMemberList(depId, dataList);

                // only show the fresh list when nothing was shown from the cache
                if (cacheList == null || cacheList.size() == 0) {
                    memberList.clear();
                    if (dataList != null && dataList.size() != 0) {
                        memberList.addAll(dataList);
                    }
                    for (Member m : memberList) {
                        m.setCheck(isInCache(m.getUserId()));
                    }
                    memberListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public Observable postApi(SaaSHttpService httpService) {
                RequestParams requestParams = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add("depId", depId);
                return httpService.getMemberList(
                        requestParams.getToken(),
                        requestParams.getParams());
            }
        });
    }

    @Override
    public void onSearch(String keyword) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public MemberPickerActivity getMemberUi() {
        // Casts the hosting context, so this fragment works only inside MemberPickerActivity; any
        // other host throws ClassCastException on first use.
        return (MemberPickerActivity) context;
    }

    /**
     * Rebuilds the group at breadcrumb index pathPosition by following the first pathPosition
     * entries of stepList from the root. Example: stepList [1, 0] with pathPosition 1 returns the
     * root's child 1; pathPosition 0 returns the root. The walk also stops early when steps run
     * out or a group has no children.
     */
    MemberGroup findListByLevel(int pathPosition) {
        MemberGroup memberGroup = this.memberGroup;
        if (stepList.size() == 0) {
            return memberGroup;
        } else {
            List<MemberGroup> childList = memberGroup.getChildren();
            for (int i = 0; i < pathPosition; i++) {
                if (i >= stepList.size()) {
                    break;
                }
                if (childList == null || childList.size() == 0) {
                    break;
                }
                memberGroup = childList.get(stepList.get(i));
                childList = memberGroup.getChildren();
            }
            return memberGroup;
        }
    }

    void pathTo(int pathPosition) {
        if (pathPosition > pathList.size()) {
            pathPosition = pathList.size();
        }
        // Both lists are cut to pathPosition entries, then initGroup re-appends the target's
        // title. With path [Root, A, B] and steps [i, j], tapping A (index 1) leaves [Root] and
        // [i], findListByLevel(1) returns A, and the path becomes [Root, A]; tapping index 0
        // clears both and reloads the root.
        if (pathPosition == 0) {
            stepList.clear();
            pathList.clear();
        } else {
            List<String> temp = new ArrayList<>();
            temp.addAll(pathList);
            // subList is only a view, so the path's is taken from the temp copy; taken from
            // pathList it would lose its entries when pathList is cleared next.
            stepList = stepList.subList(0, pathPosition);
            List<String> subList = temp.subList(0, pathPosition);

            pathList.clear();
            pathList.addAll(subList);
        }
        groupPathAdapter.notifyDataSetChanged();

        initGroup(findListByLevel(pathPosition));
    }

}
