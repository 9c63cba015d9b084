/*
 * Shows the orders attached to a customer module as a list, loaded with the cusId and confId
 * values from the fragment arguments. postApi builds the list request, and onSuccess hands the
 * returned rows to fillData and then posts MessageEvent code 1205 on the EventBus. Tapping a row
 * opens the module detail screen for that row's relationId. The edit and delete child views act
 * only when isEdit is true. Delete asks for confirmation, then postDel calls the delete API and
 * removes the row from mList once the server answers.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSCustomModuleDetailActivity;
import com.app.tuotuorepair.activities.SaaSCustomModuleFormActivity;
import com.app.tuotuorepair.adapter.CustomOrderListAdapter;
import com.app.tuotuorepair.base.EasyListFragment;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.CustomOrder;
import com.app.tuotuorepair.model.CustomOrderListResponse;
import com.app.tuotuorepair.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SaaSCustomOrderListFragment extends EasyListFragment<CustomOrder, CustomOrderListResponse> implements ICustomModule {

    /**
     * Module configuration id from the "confId" argument, sent with cusId on every list request.
     */
    String confId;
    String cusId;
    /**
     * Read once from the arguments, then given to the adapter and checked again before each edit
     * or delete, so both gates follow the same value.
     */
    boolean isEdit;


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // The base setup runs before the arguments are read, and getArguments() must be non-null,
        // so the fragment has to be created with a Bundle holding these keys.
        super.onCreateView(savedInstanceState);
        confId = getArguments().getString("confId");
        cusId = getArguments().getString("cusId");
        isEdit = getArguments().getBoolean("isEdit");
    }

    @Override
    public BaseQuickAdapter initAdapter() {
        return new CustomOrderListAdapter(mList, isEdit);
    }

    @Override
    public Observable postApi(SaaSHttpService saaSHttpService) {
        RequestParams requestParams = new RequestParams()
                .add("cusId", cusId)
                .add("confId", confId);
        return saaSHttpService.getCustomOrderList(requestParams.getToken(), requestParams.getOrgParams());
    }

    @Override
    protected void onSuccess(CustomOrderListResponse data) {
        // Only the response's inner list reaches fillData, and the 1205 event is posted after the
        // rows are filled.
        fillData(data.getList());
        EventBus.getDefault().post(new MessageEvent(1205, ""));
    }

    @Override
    public boolean isEmpty() {
        // True when mList is null or has no items.
        return mList == null || mList.size() == 0;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The adapter position indexes mList directly, so this relies on the adapter showing mList
        // in the same order.
        SaaSCustomModuleDetailActivity.open(context, "订单详情", mList.get(position).getRelationId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        int id = view.getId();
        // Only delTv and editTv are handled, so clicks on any other child view do nothing beyond
        // the super call.
        if (id == R.id.delTv) {
            if (isEdit) {
                // The delete starts only from onRight, so dismissing the dialog leaves the list
                // untouched.
                showTipDialog("确定要删除该订单么？", new SimplePopup.SimpleClickListener() {
                    @Override
                    public void onRight(SimplePopup popup) {
                        postDel(position);
                    }
                });
            }
        } else if (id == R.id.editTv) {
            if (isEdit) {
                SaaSCustomModuleFormActivity.editModule(context, cusId, mList.get(position).getRelationId());
            }
        }
    }

    void postDel(int pos) {
        showLoading();
        TTHttp.post(context, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int errorCode, Throwable e) {
                super.onError(errorCode, e);
                hideLoading();
                ToastUtil.showToast(context, e.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                hideLoading();
                ToastUtil.showToast(context, "操作成功");
                // The row is removed only after the server confirms, so a failed call leaves mList
                // as it was. Removing by index shifts every later row down by one, for example
                // removing index 1 of three moves the old index 2 to 1.
                mList.remove(pos);
                mAdapter.notifyDataSetChanged();
                // When the last row goes, the empty view is set so the list does not render blank.
                if (mList.size() == 0) {
                    mAdapter.setEmptyView(getEmptyView());
                }
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                RequestParams requestParams = new RequestParams()
                        .add("relationId", mList.get(pos).getRelationId());
                return saaSHttpService.delCustomModule(requestParams.getToken(), requestParams.getOrgParams());
            }
        });
    }
}
