/*
 * Lists a customer's work records, picking the endpoint from the integer "type" argument: 0 loads
 * getCustomWorkEventList, and any other value loads getCustomWorkOrderList. The response is a
 * plain List passed straight to fillData, after which MessageEvent 1205 is posted on the EventBus.
 * Tapping a row opens SaaSDetailActivity with the same type and the row's id.
 */
package com.app.tuotuorepair.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.tuotuorepair.activities.CustomWorkOrderListAdapter;
import com.app.tuotuorepair.activities.SaaSDetailActivity;
import com.app.tuotuorepair.base.EasyListFragment;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.model.CustomWorkOrder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SaaSCustomWorkOrderListFragment extends EasyListFragment<CustomWorkOrder, List<CustomWorkOrder>> implements ICustomModule {

    String cusId;
    /**
     * The adapter, the endpoint choice in postApi and the detail Intent all receive this value, so
     * all three agree on the kind of record.
     */
    int type;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        cusId = getArguments().getString("cusId");
        // getInt returns 0 when the key is absent, so a missing "type" selects the event list.
        type = getArguments().getInt("type");
    }

    @Override
    public BaseQuickAdapter<CustomWorkOrder, BaseViewHolder> initAdapter() {
        return new CustomWorkOrderListAdapter(mList, type);
    }

    @Override
    public Observable postApi(SaaSHttpService saaSHttpService) {
        RequestParams requestParams = new RequestParams()
                .add("cusId", cusId);
        // Only 0 selects the event endpoint; for example, type 1 or -1 both reach
        // getCustomWorkOrderList.
        if (type == 0) {
            return saaSHttpService.getCustomWorkEventList(requestParams.getToken(), requestParams.getOrgParams());
        }
        return saaSHttpService.getCustomWorkOrderList(requestParams.getToken(), requestParams.getOrgParams());
    }

    @Override
    protected void onSuccess(List<CustomWorkOrder> data) {
        // The response is already the list, so no unwrapping is needed before fillData.
        fillData(data);
        EventBus.getDefault().post(new MessageEvent(1205, ""));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        CustomWorkOrder customWorkOrder = mList.get(position);
        Intent intent = new Intent(context, SaaSDetailActivity.class);
        intent.putExtra("type", type);
        // The detail screen gets both the type and the row id, since the same id could mean either
        // kind of record.
        intent.putExtra("id", customWorkOrder.getId());
        startActivity(intent);
    }

    @Override
    public boolean isEmpty() {
        return mList == null || mList.size() == 0;
    }
}
