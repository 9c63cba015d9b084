/*
 * Shows a work module in one of two modes chosen by the "isInfo" argument. With "isInfo" set, it
 * shows the argument component list, plus any "subList" items, in a `SaaSView`. Otherwise it shows
 * a `RecyclerView` of module records fetched from the server. `type` picks between order (1) and
 * event (0) request keys and endpoints for loading, editing, adding and deleting records. `mList`
 * is shared with the adapter and changed in place. A successful load posts `MessageEvent(1200)`.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSModuleFormActivity;
import com.app.tuotuorepair.adapter.WorkModuleCellsAdapter;
import com.app.tuotuorepair.base.BaseNewFragment;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.WorkModuleResponse;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 记录列表页
 *
 */
public class SaaSModuleFragment extends BaseNewFragment implements OnItemChildClickListener,
        IModule<List<WorkModuleResponse.WorkModuleConf>> {

    /**
     * 0:任务详情动态列表
     * 1:订单详情页
     */
    int type;

    /**
     * When `type` is 1, `confId` is sent; for any other type, `contId` is sent.
     */
    String confId;
    String contId;

    /**
     * Sent as "orderId" when `type` is 1, and as "eventId" otherwise.
     */
    String id;
    String typeId;
    boolean isEditable;

    /**
     * Only used when opening a new event module in `addModule`.
     */
    String relationId;

    @BindView(R.id.saaSV)
    SaaSView saaSV;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * This is the list the adapter displays, so it is refilled in place and never reassigned in
     * this class.
     */
    public List<WorkModuleResponse.WorkModuleConf> mList = new ArrayList<>();
    WorkModuleCellsAdapter moduleCellsAdapter;
    /**
     * Passed unchanged to the adapter constructor.
     */
    boolean isList;

    /**
     * 当前任务拥有模块
     */
    List<CompConf> list;
    /**
     * Read once in `onLazyLoad` to choose between the `SaaSView` display and the fetched list.
     */
    boolean isInfo;
    List<CompConf> subList;


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_saas_module);

        contId = getArguments().getString("contId");
        confId = getArguments().getString("confId");
        relationId = getArguments().getString("relationId");

        type = getArguments().getInt("type");
        id = getArguments().getString("id");
        typeId = getArguments().getString("typeId");
        isList = getArguments().getBoolean("isList");
        // The casts are unchecked; the values must be serialized lists of `CompConf`.
        list = (List<CompConf>) getArguments().getSerializable("list");
        subList = (List<CompConf>) getArguments().getSerializable("subList");
        isEditable = getArguments().getBoolean("isEditable");
        isInfo = getArguments().getBoolean("isInfo");
        if (subList != null && subList.size() != 0) {
           // The list is copied into a new `ArrayList` before appending, so the argument's own
           // list is not grown; for example, 3 items and 2 `subList` items give a 5-item list with
           // the `subList` items last.
           list = new ArrayList<>(list);
           list.addAll(subList);
        }

    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // `moduleCellsAdapter` is only created in the else branch, so the loading, deleting and
        // retry code that uses it assumes list mode.
        if (isInfo) {
            // The `SaaSView` is shown even when there is no data to set.
            if (list != null && list.size() != 0) {
                saaSV.setDisplayData(list);
            }
            saaSV.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            saaSV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            moduleCellsAdapter = new WorkModuleCellsAdapter(mList, isList, isEditable);
            recyclerView.setAdapter(moduleCellsAdapter);
            moduleCellsAdapter.setOnItemChildClickListener(this);
            // Loading is shown here rather than inside `getModuleInfo`, which is why the retry
            // view calls `showLoading` itself.
            showLoading();
            getModuleInfo();
        }

    }


    /**
     * 获取模块数据　列表接口
     */
    void getModuleInfo() {
        TTHttp.post(context, new SaaSCallback<WorkModuleResponse>() {
            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                hideLoading();
                Logger.e(e.getMessage());
                // With no rows yet, the error layout with its retry tap replaces the list; with
                // rows already shown, only a toast appears.
                if (mList.size() == 0) {
                    moduleCellsAdapter.setEmptyView(getErrView());
                } else {
                    ToastUtil.showToast(context, e.getMessage());
                }
            }

            @Override
            public void onNext(WorkModuleResponse responseData) {
                hideLoading();
                // Clearing first makes a reload replace the rows; a null or empty list leaves zero
                // rows and shows the empty layout.
                mList.clear();
                List<WorkModuleResponse.WorkModuleConf> list = responseData.getList();
                if (list != null && list.size() != 0) {
                    mList.addAll(list);
                }
                if (mList.size() == 0) {
                    moduleCellsAdapter.setEmptyView(getEmptyView());
                }
                moduleCellsAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new MessageEvent(1200));
            }

            @Override
            public Observable postApi(SaaSHttpService httpService) {
                // For `type` 1, the request sends orgId, confId, typeId and orderId=`id`; for
                // other types, it sends orgId, contId, typeId and eventId=`id`.
                RequestParams requestParams = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add(type == 1 ? "confId" : "contId", type == 1 ? confId : contId)
                        .add("typeId", typeId)
                        .add(type == 1 ? "orderId" : "eventId", id);
                // Order records use the order list endpoint; every other `type` uses the event
                // module list endpoint.
                if (type == 1) {
                    return httpService.getOrderModuleList(requestParams.getToken(), requestParams.getParams());
                } else {
                    return httpService.getModuleList(requestParams.getToken(), requestParams.getParams());
                }
            }
        });
    }

    @Override
    public List<WorkModuleResponse.WorkModuleConf> getData() {
        return mList;
    }

    @Override
    public boolean isEmpty() {
        // No null check is needed because `mList` is assigned once at construction in this class.
        return mList.size() == 0;
    }

    @Override
    public boolean isEditable() {
        return isEditable;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.delTv:
                showDelDialog(position);
                break;
            case R.id.editTv:
                editModule(position);
                break;
        }
    }

    public void editModule(int position) {
        // With an empty list, nothing opens; otherwise the record's relation id identifies the
        // record to edit.
        if (mList != null && mList.size() != 0) {
            if (type == 1) {
                SaaSModuleFormActivity.editOrderModule(context, id, typeId, confId, mList.get(position).getRelationId());
            } else {
                SaaSModuleFormActivity.editEventModule(context, id, typeId, contId, mList.get(position).getRelationId());
            }
        }
    }

    /**
     * The two separate checks mean a `type` other than 0 or 1 opens nothing; only the event form
     * receives `relationId`.
     */
    public void addModule() {
        if (type == 1) {
            SaaSModuleFormActivity.openOrderModule(context, id, typeId, confId);
        }
        if (type == 0) {
            SaaSModuleFormActivity.openEventModule(context, id, typeId, contId, relationId);
        }

    }

    View getEmptyView() {
        View view = View.inflate(context, R.layout.include_module_empty, null);
        return view;
    }

    protected View getErrView() {
        View errView = View.inflate(context, R.layout.include_module_error, null);
        errView.setOnClickListener(v -> {
            showLoading();
            getModuleInfo();
        });
        return errView;
    }

    public void showDelDialog(int position) {
        // With no rows, no popup is shown.
        if (mList == null || mList.size() == 0) {
            return;
        }
        SimplePopup simplePopup = new SimplePopup(context)
                .setRightText("确定")
                .setLeftText("取消")
                .setTitle("提示")
                .setSubTitle("确定要删除吗？")
                .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                    @Override
                    public void onRight(SimplePopup dialog) {
                        super.onRight(dialog);
                        // Only the right ("确定") button reaches the delete request.
                        delModule(position);
                    }
                });
        new XPopup.Builder(context).asCustom(simplePopup).show();
    }


    void delModule(int position) {
        showLoading();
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
                ToastUtil.showToast(context, "删除成功");
                // The row is removed only after the server confirms; on error the list stays as it
                // was.
                mList.remove(position);
                moduleCellsAdapter.notifyDataSetChanged();
            }

            @Override
            public Observable postApi(SaaSHttpService httpService) {
                // The relation id is read from `mList` when the request is built, using the
                // position from the original click.
                RequestParams requestParams = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add("relationId", mList.get(position).getRelationId())
                        .add("typeId", typeId)
                        .add(type == 1 ? "orderId" : "eventId", id);
                // `contId` is added only for event records; order deletes send orgId, relationId,
                // typeId and orderId.
                if (type == 0) {
                    requestParams.add("contId", contId);
                }
                if (type == 1) {
                    return httpService.orderModuleDel(requestParams.getToken(), requestParams.getParams());
                } else {
                    return httpService.delModule(requestParams.getToken(), requestParams.getParams());
                }

            }
        });
    }

}
