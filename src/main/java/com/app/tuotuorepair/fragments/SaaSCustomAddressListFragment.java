/*
 * Loads the address list of one customer, given by the cusId argument, and shows it through an
 * adapter that also receives the isEdit flag. After each load it posts a MessageEvent with code
 * 1205. A tap on a row's editLl view either posts that address as a 1031 event in picker mode or
 * opens the address edit form when editing is allowed.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSCustomModuleFormActivity;
import com.app.tuotuorepair.adapter.CustomAddressListAdapter;
import com.app.tuotuorepair.base.EasyListFragment;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.model.CustomAddress;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SaaSCustomAddressListFragment extends EasyListFragment<CustomAddress, List<CustomAddress>> implements ICustomModule {
    String cusId;//客户ID
    boolean isEdit;
    boolean isPicker;


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        cusId = getArguments().getString("cusId");
        isEdit = getArguments().getBoolean("isEdit");
        isPicker = getArguments().getBoolean("isPicker");
    }


    @Override
    public BaseQuickAdapter<CustomAddress, BaseViewHolder> initAdapter() {
        return new CustomAddressListAdapter(mList, isEdit);
    }

    @Override
    public Observable postApi(SaaSHttpService service) {
        RequestParams params = new RequestParams()
                .add("cusId", cusId);
        return service.getCustomAddressList(params.getToken(), params.getOrgParams());
    }

    @Override
    protected void onSuccess(List<CustomAddress> result) {
        fillData(result);
        // The 1205 event follows every successful load, including one that returns no addresses.
        EventBus.getDefault().post(new MessageEvent(1205, ""));
    }

    @Override
    public boolean isEmpty() {
        // Reports empty both before any load and after a load that returned no rows.
        return mList == null || mList.size() == 0;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        if (view.getId() == R.id.editLl) {
            // Picker mode takes precedence: with both flags set, the address is posted as a 1031
            // event and the edit form is not opened. With neither flag set, the tap does nothing.
            if (isPicker) {
                //发送监听
                EventBus.getDefault().post(new MessageEvent(1031, mList.get(position)));
            } else if (isEdit) {
                SaaSCustomModuleFormActivity.editAddress(context, cusId, mList.get(position));
            }
        }
    }
}
