/*
 * Shows the products linked to a customer as a list, loaded with the cusId from the fragment
 * arguments. The list request is built in postApi, and onSuccess passes the returned rows to
 * fillData and then posts MessageEvent code 1205 on the EventBus. Tapping a row opens the product
 * detail screen by proId. The edit and delete child views respond only when isEdit is true.
 * Deleting first shows a confirmation dialog, then postDel sends the proId to the delete endpoint
 * and drops the row from mList after success.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.ProdDetailActivity;
import com.app.tuotuorepair.activities.SaaSCustomModuleFormActivity;
import com.app.tuotuorepair.adapter.CustomProductListAdapter;
import com.app.tuotuorepair.base.EasyListFragment;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.CustomProduct;
import com.app.tuotuorepair.model.CustomProductResponse;
import com.app.tuotuorepair.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SaaSCustomProductListFragment extends EasyListFragment<CustomProduct, CustomProductResponse> implements ICustomModule {

    String cusId;
    /**
     * Taken from the "isEdit" argument; the adapter gets it, and onItemChildClick checks it before
     * opening the edit form or the delete dialog.
     */
    boolean isEdit;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // Arguments are read after the base setup, and a fragment built without arguments would
        // fail here because getArguments() returns null.
        super.onCreateView(savedInstanceState);
        cusId = getArguments().getString("cusId");
        isEdit = getArguments().getBoolean("isEdit");
    }

    @Override
    public BaseQuickAdapter<CustomProduct, BaseViewHolder> initAdapter() {
        return new CustomProductListAdapter(mList, isEdit);
    }

    @Override
    public Observable postApi(SaaSHttpService saaSHttpService) {
        RequestParams requestParams = new RequestParams()
                .add("cusId", cusId);
        return saaSHttpService.getCustomProductList(requestParams.getToken(), requestParams.getOrgParams());
    }

    @Override
    protected void onSuccess(CustomProductResponse data) {
        // The rows come from the response's getList(), and the 1205 event goes out only after
        // fillData has run.
        fillData(data.getList());
        EventBus.getDefault().post(new MessageEvent(1205, ""));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The position is used as an index into mList, so the adapter and mList must stay in the
        // same order.
        ProdDetailActivity.open(context, mList.get(position).getProId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        int id = view.getId();
        // Child clicks other than delTv and editTv fall through with no effect.
        if (id == R.id.delTv) {
            if (isEdit) {
                showTipDialog("确定要删除该产品么？", new SimplePopup.SimpleClickListener() {
                    @Override
                    public void onRight(SimplePopup popup) {
                        // The delete request is sent only when the right-hand button is pressed.
                        postDel(position);
                    }
                });
            }
        } else if (id == R.id.editTv) {
            if (isEdit) {
                SaaSCustomModuleFormActivity.editProd(context, cusId, mList.get(position).getProId());
            }
        }
    }

    @Override
    public boolean isEmpty() {
        // True when mList is null or empty.
        return mList == null || mList.size() == 0;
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
                // Removal waits for the server's success response, so on error the row stays.
                // Removing index pos moves each later product up one place.
                mList.remove(pos);
                mAdapter.notifyDataSetChanged();
                // Deleting the last product switches the adapter to the empty view.
                if (mList.size() == 0) {
                    mAdapter.setEmptyView(getEmptyView());
                }
            }

            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                RequestParams requestParams = new RequestParams()
                        .add("proId", mList.get(pos).getProId());
                return saaSHttpService.delCustomProd(requestParams.getToken(), requestParams.getOrgParams());
            }
        });
    }
}
