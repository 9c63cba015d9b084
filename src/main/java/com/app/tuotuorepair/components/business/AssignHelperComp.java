/*
 * Extends the single-owner assignment field into a multi-member picker capped at 12 people, and
 * keeps the selection in the field config as a List of Member instead of a single Member. The
 * inherited onCreate calls this overridden initData, which binds the grid. Grid taps go through
 * the inherited onItemClick into this showSelect, whose result replaces the list and triggers a
 * draft save.
 */
package com.app.tuotuorepair.components.business;

import android.content.Context;

import com.app.tuotuorepair.activities.MemberPickerActivity;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.adapter.UserPickerAdapter;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.model.Member;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;

import java.util.ArrayList;
import java.util.List;

public class AssignHelperComp extends AssignOwnerComp {

    public AssignHelperComp(Context context, CompConf compConf, SaaSView saaSView, boolean isEditable) {
        super(context, compConf, saaSView, isEditable);
    }

    @Override
    public String getKey() {
        return "TT_ASSIGN_HELPER";
    }

    @Override
    public boolean checkSelf() {
        return false;
    }

    @Override
    public void initData() {
        // Reuses the configured list object itself when the value is a List. The parent's
        // ownerValue is never set here, because super.initData is not called.
        if(compConf.getValue() instanceof List) {
            mList = (List<Member>) compConf.getValue();
        }
        if(mList == null) {
            mList = new ArrayList<>();
        }
        mAdapter = new UserPickerAdapter(context, mList, getMax(), isEditable);
        userGrid.setAdapter(mAdapter);
        userGrid.setOnItemClickListener(this);
        mAdapter.setEditable(isEditable);
    }

    @Override
    public int getMax() {
        return 12;
    }

    @Override
    public void showSelect() {
        if(getActivity() == null){
            return;
        }
        // The true argument is passed as is, without the cached common-config check that the
        // parent makes for the same parameter.
        MemberPickerActivity.multiMemberPicker(getActivity(), "选择协同人", true, getMax(), new ActivityResultListener() {
            @Override
            public void onSuccess(Result result) {
                if (null == result || result.getData() == null) {
                    return;
                }
                List<Member> datas = (List<Member>) result.getData().getSerializableExtra("data");
                // Only a null extra is rejected, so an empty result clears the current selection.
                if (datas == null) {
                    return;
                }
                mList.clear();
                mList.addAll(datas);
                mAdapter.notifyDataSetChanged();
                // Stores the live list, so the next clear and addAll in this method also change
                // the stored value.
                compConf.setValue(mList);
                triggerDraft();
            }

            @Override
            public void onFailed(Result result) {
            }
        });
    }

    @Override
    public boolean isConfig() {
        return false;
    }
}
