/*
 * Lists the records of one custom module for a customer, selected by the confId and cusId
 * arguments, and posts a 1205 MessageEvent after each load. When isList is set, tapping a row
 * opens that record's detail screen, titled with moduleName followed by 详情. When isEdit is set, a
 * row's edit view opens the module form. Its delete view asks for confirmation before postDel
 * removes the record on the server and then from the list.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSCustomModuleDetailActivity;
import com.app.tuotuorepair.activities.SaaSCustomModuleFormActivity;
import com.app.tuotuorepair.adapter.CustomModuleListAdapter;
import com.app.tuotuorepair.base.EasyListFragment;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.CustomModule;
import com.app.tuotuorepair.model.CustomModuleListResponse;
import com.app.tuotuorepair.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 客户模块列表
 */
public class SaaSCustomModuleListFragment extends EasyListFragment<CustomModule, CustomModuleListResponse> implements ICustomModule {


    String confId;//模块id
    String moduleName;//模块名称
    String cusId;//客户id
    boolean isList;//列表模块
    boolean isEdit;//客户修改权限

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        confId = getArguments().getString("confId");
        cusId = getArguments().getString("cusId");
        isList = getArguments().getBoolean("isList");
        moduleName = getArguments().getString("moduleName");
        isEdit = getArguments().getBoolean("isEdit");
    }


    @Override
    public BaseQuickAdapter<CustomModule, BaseViewHolder> initAdapter() {
        return new CustomModuleListAdapter(mList, isList, isEdit);
    }

    @Override
    public Observable postApi(SaaSHttpService service) {
        RequestParams params = new RequestParams()
                .add("cusId", cusId)
                .add("confId", confId);
        return service.getCustomModuleList(params.getToken(), params.getOrgParams());
    }


    @Override
    protected void onSuccess(CustomModuleListResponse result) {
        // The whole result list goes to fillData, and the 1205 event follows every successful
        // load.
        fillData(result.getList());
        EventBus.getDefault().post(new MessageEvent(1205, ""));
    }

    @Override
    public boolean isEmpty() {
        return mList == null || mList.size() == 0;
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // When isList is off, row taps get only the base handling; the detail screen is opened by
        // the record's relationId.
        if (isList) {//列表模块，点击查看详情
            SaaSCustomModuleDetailActivity.open(context, moduleName + "详情",
                    mList.get(position).getRelationId());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        switch (view.getId()) {
            case R.id.delTv:
                // Without edit rights a tap on delete does nothing. With them, postDel runs only
                // when the dialog's right button is pressed.
                if (isEdit) {//有编辑和删除权限
                    showTipDialog("确定要删除么？", new SimplePopup.SimpleClickListener() {
                        @Override
                        public void onRight(SimplePopup popup) {
                            postDel(position);
                        }
                    });
                }
                break;
            case R.id.editTv:
                if (isEdit) {//有编辑
                    // The form is opened for the record's relationId, not its list position.
                    SaaSCustomModuleFormActivity.editModule(context, cusId, mList.get(position).getRelationId());
                }
                break;
        }
    }

    /**
     * 删除
     */
    void postDel(int position) {
        // The loading indicator is shown here and hidden in both onError and onNext, so either
        // outcome clears it.
        showLoading();
        TTHttp.post(context, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                // On failure the list is left unchanged and the error message is shown as a toast.
                ToastUtil.showToast(context, e.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData data) {
                hideLoading();
                ToastUtil.showToast(context, "操作成功");
                // Removal uses the position captured at the tap, so the list must keep the same
                // order between the tap and the response.
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
                if (mList.size() == 0) {
                    // Deleting the last row switches the adapter to the empty view.
                    mAdapter.setEmptyView(getEmptyView());
                }
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams()
                        .add("relationId", mList.get(position).getRelationId());
                return service.delCustomModule(params.getToken(), params.getOrgParams());
            }
        });
    }
}
