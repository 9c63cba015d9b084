/*
 * Lets the user pick one staff member as the customer's owner, shown in a grid through
 * UserPickerAdapter. The stored ValueUser seeds a list of at most one member. A tap on the
 * position just past the last member opens the member picker, and the first member picked is
 * written back to compConf as a ValueUser and saved as a draft straight away.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.MemberPickerActivity;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.adapter.UserPickerAdapter;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.data.ValueUser;
import com.app.tuotuorepair.components.views.PhotoGridView;
import com.app.tuotuorepair.model.Member;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 客户负责人
 */
public class CustomOwnerComp extends AbsComp implements AdapterView.OnItemClickListener {

    TextView mustTv, titleTv;
    PhotoGridView userGrid;

    List<Member> mList;
    UserPickerAdapter mAdapter;
    ValueUser user;

    public CustomOwnerComp(Context context, CompConf compConf, SaaSView saaSView) {
        super(context, compConf, saaSView);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mustTv = findViewById(R.id.mustTv);
        titleTv = findViewById(R.id.titleTv);
        userGrid = findViewById(R.id.userGrid);

        // The title comes from the configuration, and setMust decides how the required marker is
        // shown.
        titleTv.setText(formatText(compConf.getPresentation().getTitle()));
        setMust(mustTv);
        initData();
    }

    /**
     * The stored value is read only when compConf has one. That value becomes a single Member
     * built from its id and name, so the grid starts with either zero or one entry.
     */
    public void initData() {
        mList = new ArrayList<>();
        if (compConf.getValue() != null) {
            user = getValue(ValueUser.class);
        }
        if (user != null) {
            Member member = new Member();
            member.setStaffId(user.getId());
            member.setStaffName(user.getName());
            mList.add(member);
        }

        mAdapter = new UserPickerAdapter(context, mList, 1, true);
        userGrid.setAdapter(mAdapter);
        userGrid.setOnItemClickListener(this);
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_assign_owner;
    }

    @Override
    public String getKey() {
        return "CU_MGR_NAME_SRC_SELECT";
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    /**
     * Returns true when the owner is required and nothing has been stored. checkValue and
     * isNeedDraft always return false.
     */
    @Override
    public boolean checkSelf() {
        return isMust() && compConf.getValue() == null;
    }

    @Override
    public boolean checkValue() {
        return false;
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on existing members do nothing. Only the position equal to the list size, just
        // after the last member, opens the picker.
        if (position == mList.size()) {
            showSelect();
        }
    }


    public void showSelect() {
        // Returns without doing anything when no activity is attached. Cancelled or failed picks
        // leave the current owner unchanged.
        if (getActivity() == null) {
            return;
        }

        MemberPickerActivity.singleMemberPicker(getActivity(), "选择负责人", false, new ActivityResultListener() {
            @Override
            public void onSuccess(Result result) {
                if (result == null || result.getData() == null) {
                    return;
                }

                List<Member> selectedList = (List<Member>) result.getData().getSerializableExtra("data");
                if (selectedList == null || selectedList.size() == 0) {
                    return;
                }
                // The whole list is replaced by the selection, but only its first member becomes
                // the stored value. If three members come back, all three are shown while only the
                // first is saved.
                mList.clear();
                mList.addAll(selectedList);
                mAdapter.notifyDataSetChanged();

                Member member = mList.get(0);
                user = new ValueUser();
                user.setId(member.getStaffId());
                user.setName(member.getStaffName());

                compConf.setValue(user);
                // Saves the draft at once rather than on a delay, since a pick is a single
                // discrete change.
                triggerDraft();
            }

            @Override
            public void onFailed(Result result) {

            }
        });
    }

}
