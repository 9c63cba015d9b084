/*
 * Renders a titled grid that holds at most one member, and lets the user choose that member on the
 * member picker screen. onCreate finds the views and calls initData, which seeds the list from a
 * Member stored in the field config. A tap on the grid position just past the members opens
 * showSelect when editing is allowed. The picker result replaces the list, updates ownerValue and
 * the config value, then triggers a draft save. setIsOrder decides whether the work-order or the
 * work-event common config supplies the flag passed to the picker.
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
import com.app.tuotuorepair.components.views.PhotoGridView;
import com.app.tuotuorepair.model.Member;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责人指派
 *
 * @see AbsComp
 */
public class AssignOwnerComp extends AbsComp implements AdapterView.OnItemClickListener {

    TextView titleTv;

    UserPickerAdapter mAdapter;
    PhotoGridView userGrid;

    /**
     * Backing list shared with mAdapter. It must be changed in place and followed by
     * notifyDataSetChanged so the grid stays in step.
     */
    List<Member> mList;
    Member ownerValue;
    boolean isEditable;
    /**
     * False by default, so showSelect reads the work-event config unless setIsOrder(true) was
     * called.
     */
    boolean isOrder;

    public AssignOwnerComp(Context context, CompConf compConf, SaaSView saaSView, boolean isEditable) {
        super(context, compConf, saaSView);
        this.isEditable = isEditable;
    }

    @Override
    public String getKey() {
        return "TT_ASSIGN_OWNER";
    }

    @Override
    protected int getCompLayoutId() {
        return R.layout.comp_assign_owner;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleTv = (TextView) findViewById(R.id.titleTv);
        userGrid = (PhotoGridView) findViewById(R.id.userGrid);
        titleTv.setText(formatText(compConf.getPresentation().getTitle()));
        initData();
    }

    public void initData(){
        mList = new ArrayList<>();
        // Any other value type, such as a List, leaves ownerValue unchanged and the grid empty.
        if(compConf.getValue() != null && compConf.getValue() instanceof Member) {
            ownerValue = (Member) compConf.getValue();
        }
        if(ownerValue != null) {
            mList.add(ownerValue);
        }
        mAdapter = new UserPickerAdapter(context, mList, getMax(), isEditable);
        userGrid.setAdapter(mAdapter);
        userGrid.setOnItemClickListener(this);
    }

    /**
     * Can run before onCreate. The flag is then handed to the adapter when initData builds it.
     */
    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
        if(mAdapter != null) {
            mAdapter.setEditable(isEditable);
        }
    }

    public void setIsOrder(boolean isOrder) {
        this.isOrder = isOrder;
    }

    public int getMax() {
        return 1;
    }

    public void showSelect() {
        if(getActivity() == null){
            return;
        }
        boolean toNext;
        if (isOrder) {
            // toNext is true only when the cached config exists and its flag equals "1", ignoring
            // case. A missing config yields false.
            toNext = SaveCache.getWorkOrderCommonConf() != null
                    && "1".equalsIgnoreCase(SaveCache.getWorkOrderCommonConf().getDepAssignStatus());
        } else {
            toNext = SaveCache.getWorkEventCommonConf() != null
                    && "1".equalsIgnoreCase(SaveCache.getWorkEventCommonConf().getDepAssign());
        }
        MemberPickerActivity.singleMemberPicker(getActivity(), "选择负责人", toNext, new ActivityResultListener() {
            @Override
            public void onSuccess(Result result) {
                if (null == result || result.getData() == null) {
                    return;
                }
                List<Member> datas = (List<Member>) result.getData().getSerializableExtra("data");
                // An empty result is ignored here, so the current owner is kept.
                if (datas == null || datas.size() == 0) {
                    return;
                }
                mList.clear();
                mList.addAll(datas);
                mAdapter.notifyDataSetChanged();
                // Only the first returned member becomes the owner, though every returned member
                // is copied into the grid's list.
                ownerValue = mList.get(0);
                compConf.setValue(ownerValue);
                triggerDraft();
            }

            @Override
            public void onFailed(Result result) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to size-1 are existing members and do nothing here. The position equal to
        // the list size is the extra cell that opens the picker: for example, 0 with no owner or 1
        // with one.
        if(position == mList.size()) {
            if(!isEditable){
                ToastUtil.showToast(context, "不可编辑哦");
                return;
            }
            showSelect();
        }
    }

    @Override
    public boolean checkValue() {
        return false;
    }

    @Override
    public boolean checkSelf() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean isConfig() {
        return false;
    }

    @Override
    public boolean isNeedDraft() {
        return false;
    }


    public Member getOwnerValue() {
        return ownerValue;
    }
}
