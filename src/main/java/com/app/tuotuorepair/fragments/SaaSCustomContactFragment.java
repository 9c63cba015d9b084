/*
 * Loads the contact list of one customer, given by the cusId argument, and posts a 1205
 * MessageEvent after each load. A tap anywhere on a row either posts that contact as a 1030 event
 * when the fragment is a picker, or opens the contact edit form when isEdit is set.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.view.View;

import com.app.tuotuorepair.activities.SaaSCustomModuleFormActivity;
import com.app.tuotuorepair.adapter.CustomContactListAdapter;
import com.app.tuotuorepair.base.EasyListFragment;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.model.CustomContact;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SaaSCustomContactFragment extends EasyListFragment<CustomContact, List<CustomContact>> implements ICustomModule {
    String cusId;//客户ID
    boolean isEdit;//客户权限
    boolean isPicker;//选择联系人

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        cusId = getArguments().getString("cusId");
        isEdit = getArguments().getBoolean("isEdit");
        isPicker = getArguments().getBoolean("isPicker");
    }


    @Override
    public BaseQuickAdapter<CustomContact, BaseViewHolder> initAdapter() {
        return new CustomContactListAdapter(mList, isEdit);
    }

    @Override
    public Observable postApi(SaaSHttpService service) {
        RequestParams params = new RequestParams()
                .add("cusId", cusId);
        return service.getCustomStaffList(params.getToken(), params.getOrgParams());
    }


    @Override
    protected void onSuccess(List<CustomContact> result) {
        // The 1205 event follows every successful load, empty results included.
        fillData(result);
        EventBus.getDefault().post(new MessageEvent(1205, ""));
    }

    @Override
    public boolean isEmpty() {
        // Reports empty both before the first load and when the customer has no contacts.
        return mList == null || mList.size() == 0;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Picker mode wins over edit mode; with neither flag set, the tap runs only the base
        // handling.
        if (isPicker) {
            //发送监听
            EventBus.getDefault().post(new MessageEvent(1030, mList.get(position)));
        } else if (isEdit) {
            SaaSCustomModuleFormActivity.editContact(context, cusId, mList.get(position));
        }
    }
}
