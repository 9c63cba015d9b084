/*
 * Shows the material groups of one event in a list, loading them from the server when the fragment
 * is first lazily shown and deleting single groups on request. `mList` is the same list object the
 * adapter displays, so every load or delete changes it in place and then calls
 * `notifyDataSetChanged`. Row taps on the edit control open `MaterialGroupEditActivity` for that
 * group. Row taps on the delete control open a confirmation popup, and only its right button sends
 * the delete request. After a successful load or delete, `MessageEvent(1200)` is posted on the
 * default EventBus.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.MaterialGroupEditActivity;
import com.app.tuotuorepair.adapter.MaterialGroupAdapter;
import com.app.tuotuorepair.base.BaseNewFragment;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.MaterialGroup;
import com.app.tuotuorepair.model.MaterialGroupResponse;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 物料组列表
 *
 */
public class SaaSMaterialsGroupFragment extends BaseNewFragment implements IModule<List<MaterialGroup>>,
        OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The adapter holds this exact list object, so it is cleared and refilled rather than
     * replaced, or the adapter would go on showing the old rows.
     */
    List<MaterialGroup> mList = new ArrayList<>();
    MaterialGroupAdapter materialGroupAdapter;

    String eventId;
    boolean isEditable;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_saas_materials_group);

        // The fragment needs an arguments bundle; a missing "isEditable" key reads as false.
        eventId = getArguments().getString("eventId");
        isEditable = getArguments().getBoolean("isEditable");

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The edit flag is fixed when the adapter is built, so changing `isEditable` later does
        // not reach the adapter.
        materialGroupAdapter = new MaterialGroupAdapter(mList, isEditable);
        recyclerView.setAdapter(materialGroupAdapter);
        // Child clicks come back to `onItemChildClick` with a position that indexes `mList`
        // directly, since both share one list.
        materialGroupAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        getMaterialInfo();
    }

    @Override
    public List<MaterialGroup> getData() {
        return mList;
    }

    @Override
    public boolean isEmpty() {
        // True when there are no rows, for example before the first load finishes or after the
        // last group is deleted.
        return mList == null || mList.size() == 0;
    }

    @Override
    public boolean isEditable() {
        return isEditable;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.editTv: {//编辑
                // The group is read from the list at click time and handed to the edit screen
                // together with this fragment's `eventId`.
                MaterialGroup materialGroup = mList.get(position);
                MaterialGroupEditActivity.edit(context, eventId, materialGroup);
                break;
            }
            case R.id.delTv: {//删除
                showDelDialog(position);
                break;
            }
        }
    }

    /**
     * 获取列表
     */
    void getMaterialInfo() {
        // Loading is shown once per request; both `onError` and `onNext` hide it.
        showLoading();
        {
            TTHttp.post(context, new SaaSCallback<MaterialGroupResponse>() {
                @Override
                public void onError(int code, Throwable e) {
                    super.onError(code, e);
                    hideLoading();
                    // With no rows yet, the error layout replaces the list and acts as a retry
                    // button; with rows already shown, only a toast appears and the old rows stay.
                    if (mList.size() == 0) {
                        materialGroupAdapter.setEmptyView(getErrView());
                    } else {
                        ToastUtil.showToast(context, e.getMessage());
                    }
                }

                @Override
                public void onNext(MaterialGroupResponse responseData) {
                    hideLoading();
                    // Clearing first makes a reload replace the rows rather than append to them; a
                    // null or empty response leaves zero rows and shows the empty layout.
                    mList.clear();
                    List<MaterialGroup> list = responseData.getList();
                    if (list != null && list.size() != 0) {
                        mList.addAll(list);
                    }
                    if (mList.size() == 0) {
                        materialGroupAdapter.setEmptyView(getEmptyView());
                    }
                    materialGroupAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new MessageEvent(1200));
                }

                @Override
                public Observable postApi(SaaSHttpService httpService) {
                    // The request sends the org id from `SaveCache` plus this fragment's
                    // `eventId`.
                    RequestParams requestParams = new RequestParams()
                            .add("orgId", SaveCache.getOrgid())
                            .add("eventId", eventId);
                    return httpService.getMaterialGroupList(requestParams.getToken(), requestParams.getParams());
                }
            });
        }
    }

    View getEmptyView() {
        View view = View.inflate(context, R.layout.include_module_empty, null);
        return view;
    }

    protected View getErrView() {
        View errView = View.inflate(context, R.layout.include_module_error, null);
        // The retry tap calls `getMaterialInfo` again, which shows loading by itself.
        errView.setOnClickListener(v -> getMaterialInfo());
        return errView;
    }

    /**
     * 提示信息
     */
    void showDelDialog(int position) {
        new XPopup.Builder(context).asCustom(new SimplePopup(context)
                .setTitle("提示")
                .setSubTitle("确定要删除吗？")
                .setLeftText("取消")
                .setRightText("确定")
                .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                    @Override
                    public void onRight(SimplePopup dialog) {
                        super.onRight(dialog);
                        // Only the right ("确定") button reaches the delete call.
                        delMaterialGroup(position);
                    }
                })).show();
    }

    void delMaterialGroup(int position) {
        showLoading();
        // The group is read before the request, so `postApi` sends that group's id as "partId".
        MaterialGroup materialGroup=mList.get(position);
        TTHttp.post(context, new SaaSCallback<EmptyResponseData>() {

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                ToastUtil.showToast(context, e.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData response) {
                hideLoading();
                // The row is removed only after the server confirms; on error the list is left
                // unchanged and a toast shows the message.
                mList.remove(position);
                materialGroupAdapter.notifyDataSetChanged();
                // Removing the last row swaps in the empty layout, the same one a load with no
                // rows shows.
                if (mList.size()==0){
                    materialGroupAdapter.setEmptyView(getEmptyView());
                }
                EventBus.getDefault().post(new MessageEvent(1200));
                ToastUtil.showToast(context, "删除成功");

            }

            @Override
            public Observable postApi(SaaSHttpService httpService) {
                RequestParams requestParams = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("eventId", eventId)
                        .add("partId", materialGroup.getId())
                        ;
                return httpService.delMaterialGroup(requestParams.getToken(), requestParams.getParams());
            }
        });
    }

}
