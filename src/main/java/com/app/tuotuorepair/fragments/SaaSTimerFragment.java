/*
 * Shows one order module's timer records and lets the user add a start or end timer entry. On lazy
 * load, getList fetches the records into mList, which is the same list the adapter displays. The
 * last record's action sets the footer button to start or end. A footer tap runs getTimerFormConf,
 * which shows a TimerFormDialog; its callback runs postSubmit, which sends the form and posts a
 * 1201 MessageEvent. The last successful list response is kept in data and exposed through the
 * IModule methods. onCreateView must run before onLazyLoad, because getList uses the adapter, the
 * footer and the bound views.
 */
package com.app.tuotuorepair.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.WorkTimerRecordListActivity;
import com.app.tuotuorepair.adapter.TimeDataListAdapter;
import com.app.tuotuorepair.base.BaseNewFragment;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.views.TimerFooterView;
import com.app.tuotuorepair.dialog.TimerFormDialog;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.TimerConfResponse;
import com.app.tuotuorepair.model.TimerData;
import com.app.tuotuorepair.model.TimerListResponse;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 计时模块
 */
public class SaaSTimerFragment extends BaseNewFragment implements IModule<TimerListResponse> {
    @BindView(R.id.historyLl)
    View historyLl;
    @BindView(R.id.timerFooterV)
    TimerFooterView timerFooterV;
    @BindView(R.id.recyclerV)
    RecyclerView recyclerV;
    /**
     * This is the same instance handed to the adapter, so it is always cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    List<TimerData> mList = new ArrayList<>();
    TimeDataListAdapter mAdapter;
    String id;
    String typeId;
    String confId;
    boolean isEditable;
    /**
     * Stays null until the first successful list response, so isEmpty is true until then and also
     * after a load that only failed.
     */
    TimerListResponse data;

    @Override
    protected void onCreateView(Bundle view) {
        setContentView(R.layout.fragment_saas_timer);
        // getArguments() must have been set by the creator, or these reads throw a
        // NullPointerException; "id" is sent to the server as orderId.
        id = getArguments().getString("id");
        typeId = getArguments().getString("typeId");
        confId = getArguments().getString("confId");
        isEditable = getArguments().getBoolean("isEditable");
        recyclerV.setLayoutManager(new LinearLayoutManager(context));
        // Editability is handed to the adapter once, here, and is not updated on later loads.
        mAdapter = new TimeDataListAdapter(mList, isEditable);
        recyclerV.setAdapter(mAdapter);

    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        getList();
    }

    /**
     * Posts orderId, typeId and confId to the timer-list endpoint; success rebuilds the list and
     * footer, failure either replaces the module with a retryable error view or only toasts.
     */
    void getList() {
        showLoading();
        TTHttp.post(context, new SaaSCallback<TimerListResponse>() {
            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                Logger.e("timer->" + error.getMessage());
                hideLoading();
                // Nothing has been shown yet, so the whole module becomes the error view and the
                // footer and history link are hidden; with rows already shown they stay and only a
                // toast appears.
                if (mList.size() == 0) {
                    mAdapter.setEmptyView(getErrView());
                    timerFooterV.showOrHide(false);
                    historyLl.setVisibility(View.GONE);
                } else {
                    ToastUtil.showToast(getActivity(), error.getMessage());
                }

            }

            @Override
            public void onNext(TimerListResponse timerListResponse) {
                hideLoading();
                data = timerListResponse;
                List<TimerData> list = timerListResponse.getList();
                // Clearing first keeps a retry or reload from duplicating rows; a null or empty
                // response list leaves mList empty.
                mList.clear();
                if (list != null && list.size() != 0) {
                    mList.addAll(list);
                }
                boolean isStartTimer = false; // 开始计时还是结束计时
                // 如果没有计时记录， 或者最后一条action 是 1 ，状态需要置为startTimer
                if (mList.size() == 0 || "1".equalsIgnoreCase(mList.get(mList.size() - 1).getAction())) {
                    // For example, with no records, or when the last record's action is "1", the
                    // footer offers START; any other action on the last record gives END.
                    isStartTimer = true;
                }
                // 是否允许多次计时
                boolean allowMore = "1".equalsIgnoreCase(data.getAllowMore());
                // 如果是定位
                mAdapter.setHasAddress("1".equalsIgnoreCase(data.getHasAddress()));
                mAdapter.notifyDataSetChanged();
                mAdapter.setAllowMore(allowMore);
                // The footer is visible only when the module is editable and the server allows
                // more timings; setFirst is true only when there are no records, and a tap fetches
                // the form config.
                timerFooterV.showOrHide(isEditable && allowMore)
                        .setFirst(mList.size() == 0)
                        .setTimerState(isStartTimer ? TimerFooterView.TimerState.START : TimerFooterView.TimerState.END)
                        .setTimerFooterCallback(v -> getTimerFormConf())
                        .start(isEditable)
                ;

                // 列表为空且没有展示TimerFooterView时
                if (mList.size() == 0 && timerFooterV.getVisibility() == View.GONE) {
                    // 给Adapter设置空View
                    mAdapter.setEmptyView(getEmptyView());
                }

                // The history link appears only after a successful load; the error path for an
                // empty list hides it.
                historyLl.setVisibility(View.VISIBLE);
            }

            @Override
            public Observable postApi(SaaSHttpService netService) {
                RequestParams params = new RequestParams()
                        .add("orderId", id)
                        .add("typeId", typeId)
                        .add("confId", confId);
                // The three ids are sent through getOrgParams together with the token from
                // RequestParams.
                return netService.getModuleTimerList(params.getToken(), params.getOrgParams());
            }
        });
    }

    @Override
    public TimerListResponse getData() {
        return data;
    }

    @Override
    public boolean isEmpty() {
        // True until a list response has arrived, whatever that response contains.
        return data == null;
    }

    @Override
    public boolean isEditable() {
        return isEditable;
    }

    /**
     * 获取时间计时表单
     */
    void getTimerFormConf() {
        // The start-or-end choice here comes from the server's status in the config response ("-1"
        // means start), not from the footer state set by getList.
        showLoading();
        TTHttp.post(context, new SaaSCallback<TimerConfResponse>() {
            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                hideLoading();
                ToastUtil.showToast(context, error.getMessage());
            }

            @Override
            public void onNext(TimerConfResponse timerConfResponse) {
                hideLoading();
                List<CompConf> list = new ArrayList<>();
                List<CompConf> confList = timerConfResponse.getItems();
                // 开始计时还是结束计时
                boolean isStartTimer = "-1".equalsIgnoreCase(timerConfResponse.getStatus());
                // Every config item is passed on in its original order; only the date-time picker
                // and the type selector are changed.
                if (confList != null && confList.size() != 0) {
                    for (CompConf conf : confList) {
                        if ("TIMER_PUT_DATE_TIME_PICK".equalsIgnoreCase(conf.getKey())) {
                            // For example, a response with status "-1" titles the picker "开始时间";
                            // any other status gives "结束时间".
                            conf.getPresentation().setTitle(isStartTimer ? "开始时间" : "结束时间");
                        }
                        // 类型不能编辑
                        if ("TIMER_TYP_SINGLE_SELECT".equalsIgnoreCase(conf.getKey())) {
                            // On an end form the type selector is disabled and shows "无法编辑"; on a
                            // start form it keeps its own tip and stays enabled.
                            conf.getPresentation().setTip(isStartTimer ? conf.getPresentation().getTip() : "无法编辑");
                            conf.getPresentation().setIsDisable(isStartTimer ? "FALSE" : "TRUE");
                        }
                        list.add(conf);
                    }
                }
                // The form's confId from this response is passed on, not the fragment's confId;
                // postSubmit sends that value.
                showTimerFormDialog(isStartTimer, timerConfResponse.getConfId(), list);
            }

            @Override
            public Observable postApi(SaaSHttpService netService) {
                RequestParams params = new RequestParams().add("typeId", typeId)
                        .add("orderId", id)
                        .add("confId", confId);
                return netService.getTimerConf(params.getToken(), params.getOrgParams());
            }
        });
    }

    /**
     * 显示填写计时表单的弹窗
     */
    void showTimerFormDialog(boolean isStartTimer, String saaSConfId, List<CompConf> list) {
        // 必须是同一个confId
        new XPopup.Builder(context)
                .autoFocusEditText(true)
                .asCustom(new TimerFormDialog(context)
                        .setConfList(list)
                        .setStart(isStartTimer)
                        .setSaaSConfId(saaSConfId)
                        // 必须是form的 confId
                        .setTimerFormCallback((mTimerForm, map) -> postSubmit(mTimerForm, saaSConfId, map)))
                .show();
    }

    /**
     * 提交
     *
     * @param map 表单填写后的数据
     */
    void postSubmit(TimerFormDialog dialog, String saaSConfId, Map<String, Object> map) {
        // The dialog stays open during the request, and also after a failure, so the user can
        // resubmit the same data.
        showLoading();
        TTHttp.post(context, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                hideLoading();
                ToastUtil.showToast(context, error.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData emptyResponseData) {
                hideLoading();
                // 销毁弹窗
                dialog.dismiss();
                ToastUtil.showToast(context, "操作成功");
                // getList is not called here, so this fragment's list is refreshed only by
                // whatever handles event 1201.
                EventBus.getDefault().post(new MessageEvent(1201, ""));
            }

            @Override
            public Observable postApi(SaaSHttpService netService) {
                // confId here is the form's id from the config response, and the filled form map
                // is sent under "conf".
                RequestParams params = new RequestParams().add("typeId", typeId)
                        .add("orderId", id)
                        .add("confId", saaSConfId)
                        .add("conf", map);
                return netService.addTimer(params.getToken(), params.getOrgParams());
            }
        });
    }

    @OnClick({R.id.historyLl})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.historyLl:
                // The record list screen receives the same three ids that this fragment was
                // created with.
                Intent intent = new Intent(context, WorkTimerRecordListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("typeId", typeId);
                intent.putExtra("confId", confId);
                startActivity(intent);
                break;
        }
    }


    /**
     * 获得模块配置为空view
     *
     * @return View
     */
    View getEmptyView() {
        return View.inflate(context, R.layout.include_module_empty, null);
    }

    protected View getErrView() {
        // Tapping the error view reloads the list; a success then fills the adapter with rows.
        View view = View.inflate(context, R.layout.include_module_error, null);
        view.setOnClickListener(v -> {
            showLoading();
            getList();
        });
        return view;
    }
}
