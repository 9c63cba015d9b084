/*
 * Runs an advanced search over events (type 0) or work orders (any other type) as a chain of
 * server requests. Loading the type list calls getWorkStatusList on success, and that in turn
 * calls showSearchConfig, which fills the SaaSView form and hides the loading indicator. The
 * selected type and status are kept in curTypeId and curStatusId, where "-1" is the id of the
 * "all" entry added locally to each list. The start button hides the form and puts a list fragment
 * into listFl with the chosen filters. Back returns from the results to the form before it leaves
 * the screen.
 */
package com.app.tuotuorepair.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.dialog.SinglePicker;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.fragments.WorkEventListFragment;
import com.app.tuotuorepair.fragments.WorkOrderListFragment;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.SearchConfigResponse;
import com.app.tuotuorepair.model.WorkEventType;
import com.app.tuotuorepair.model.WorkOrderType;
import com.app.tuotuorepair.model.WorkStatus;
import com.app.tuotuorepair.model.WorkStatusResponse;
import com.app.tuotuorepair.model.WorkTypeResponse;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.XPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SaaSSearchActivity extends BaseBindActivity {
    @BindView(R.id.saaSV)
    SaaSView saaSV;
    @BindView(R.id.searchV)
    View searchV;
    @BindView(R.id.listFl)
    View listFl;
    @BindView(R.id.bottomBar)
    View bottomBar;
    @BindView(R.id.lineTv1)
    TextView lineTv1;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.typeNameTv)
    TextView typeNameTv;
    @BindView(R.id.statusNameTv)
    TextView statusNameTv;
    @BindView(R.id.typeContentTv)
    TextView typeContentTv;
    @BindView(R.id.statusContentTv)
    TextView statusContentTv;
    @BindView(R.id.errorView)
    View errorView;
    @BindView(R.id.errorTv)
    TextView errorTv;

    /**
     * "-1" matches the "all" status entry. startSearch passes this value through Integer.parseInt
     * as the "position" argument, so it is expected to hold a numeric string.
     */
    String curStatusId = "-1";
    /**
     * onCreate replaces this with the intent's "id" extra. getTypeIndexById calls equalsIgnoreCase
     * on it.
     */
    String curTypeId = "-1";
    /**
     * Holds work order types or, in event mode, event types converted to WorkOrderType, so one
     * list, picker and index lookup serve both modes. Once a load succeeds, index 0 is always the
     * "all" entry.
     */
    List<WorkOrderType> workOrderTypeList = new ArrayList<>();
    /**
     * In pool mode no "all" entry is added, so this list can be empty after a successful load.
     */
    List<WorkStatus> workStatusList = new ArrayList<>();
    int type;//0 事件 1 工单
    boolean isPool; //是否是待领取
    /**
     * True while the condition form is shown. onBackPressed uses it to decide between returning to
     * the form and closing.
     */
    boolean isShow = true; //是否显示搜索条件页面

    @Override
    protected int getContentView() {
        return R.layout.activity_saas_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("高级搜索");
        type = getIntent().getIntExtra("type", 0);
        isPool = getIntent().getBooleanExtra("isPool", false);
        curTypeId = getIntent().getStringExtra("id");
        initData();
    }

    /**
     * Resets the mode-dependent labels and the order-code field, then restarts the request chain.
     * Both the error view retry and the reset dialog use it. It does not touch curTypeId or
     * curStatusId, so the reset path clears those first.
     */
    void initData() {
        lineTv1.setText(type == 0 ? "事件信息" : "工单信息");
        searchEt.setHint(type == 0 ? "请输入事件编号" : "请输入工单编号");
        typeNameTv.setText(type == 0 ? "事件类型" : "工单类型");
        statusNameTv.setText(type == 0 ? "事件状态" : "工单状态");
        searchEt.setText("");
        getTypeList();
    }

    void getTypeList() {
        // Hidden again only by showSearchConfig succeeding or by showError(true).
        showLoading();
        if (type == 0) {
            getWorkEventTypeList();
        } else {
            getWorkOrderTypeList();
        }
    }

    //获取工单类型
    void getWorkOrderTypeList() {
        TTHttp.post(this, new SaaSCallback<WorkTypeResponse>() {
            @Override
            public void onNext(WorkTypeResponse data) {
                // The list is rebuilt from the "all" entry on each load, so a retry does not add
                // duplicate entries.
                workOrderTypeList.clear();
                workOrderTypeList.add(new WorkOrderType("-1", "全部工单"));
                if (data.getList() != null) {
                    workOrderTypeList.addAll(data.getList());
                }
                // Shows the label for the current id, then requests statuses, which depend on
                // curTypeId.
                setType();
                getWorkStatusList();
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                showError(true);
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams();
                params.add("orgId", SaveCache.getOrgid());
                return service.getWorkTypeList(params.getToken(), params.getParams());
            }
        });
    }

    //获取事件类型
    void getWorkEventTypeList() {
        TTHttp.post(this, new SaaSCallback<List<WorkEventType>>() {
            @Override
            public void onNext(List<WorkEventType> data) {
                // Reuses workOrderTypeList so that setType and the type picker work the same way
                // in event mode.
                workOrderTypeList.clear();
                workOrderTypeList.add(new WorkOrderType("-1", "全部事件"));
                if (data != null && data.size() != 0) {
                    for (WorkEventType model : data) {
                        workOrderTypeList.add(new WorkOrderType(model.getId(), model.getTypeName()));
                    }
                }
                setType();
                getWorkStatusList();
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                showError(true);
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams();
                params.add("orgId", SaveCache.getOrgid());
                return service.getEventTypeList(params.getToken(), params.getParams());
            }
        });
    }

    //设置当前类型
    void setType() {
        // An id with no match falls back to index 0. For example, if curTypeId is "42" and no type
        // has that id, the label shows the "all" entry's name while curTypeId keeps "42".
        int index = getTypeIndexById(curTypeId);
        typeContentTv.setText(workOrderTypeList.get(index).getTypeName());
    }

    void setStatus() {
        // Without this guard, an empty pool status list would make get(0) throw.
        if (workStatusList.isEmpty()) {
            statusContentTv.setText("");
            return;
        }
        int index = getStatusIndexById(curStatusId);
        statusContentTv.setText(workStatusList.get(index).getTitle());
    }

    //得到对应type的下标
    int getTypeIndexById(String id) {
        for (int i = 0; i < workOrderTypeList.size(); i++) {
            // Matching ignores case. With no match, the method returns 0 rather than -1.
            if (id.equalsIgnoreCase(workOrderTypeList.get(i).getTypeId())) {
                return i;
            }
        }
        return 0;
    }

    //得到对应status的下标
    int getStatusIndexById(String id) {
        for (int i = 0; i < workStatusList.size(); i++) {
            // Same matching and fallback as getTypeIndexById, applied to the status ids.
            if (id.equalsIgnoreCase(workStatusList.get(i).getStatus())) {
                return i;
            }
        }
        return 0;
    }

    //根据类型Id拿状态列表
    void getWorkStatusList() {
        TTHttp.post(this, new SaaSCallback<WorkStatusResponse>() {
            @Override
            public void onNext(WorkStatusResponse data) {
                workStatusList.clear();
                // Pool mode adds no "all" entry and zeroes every status count.
                if (!isPool) workStatusList.add(new WorkStatus("-1", "全部"));
                if (data.getList() != null) {
                    for (WorkStatus status : data.getList()) {
                        if (isPool) status.setNum(0);
                        workStatusList.add(status);
                    }
                }
                setStatus();
                showSearchConfig();
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                showError(true);
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams();
                params.add("orgId", SaveCache.getOrgid());
                // The request key for the type id differs by mode: "eventTypeId" for events and
                // "typeId" for work orders.
                params.add(type == 0 ? "eventTypeId" : "typeId", curTypeId);
                if (type == 0) {
                    // The pool endpoints are sent getOrgParams instead of getParams.
                    if (isPool) return service.getEventPoolStatus(params.getToken(), params.getOrgParams());
                    else return service.getEventStateListBySearch(params.getToken(), params.getParams());
                } else {
                    if (isPool) return service.getOrderPoolStatus(params.getToken(), params.getOrgParams());
                    else return service.getOrderStateListBySearch(params.getToken(), params.getParams());
                }
            }
        });
    }

    //得到搜索的配置
    void showSearchConfig() {
        TTHttp.post(this, new SaaSCallback<SearchConfigResponse>() {
            @Override
            public void onNext(SearchConfigResponse data) {
                // Ends the loading chain. The error view is hidden even when the response carries
                // no search config.
                hideLoading();
                showError(false);
                if (data == null || data.getSearch() == null) return;
                List<CompConf> compConfList = data.getSearch();
                if (compConfList != null && compConfList.size() != 0) {
                    for (CompConf compConf : compConfList) {
                        // Clears the required flag on every field so the search form never demands
                        // input.
                        compConf.getPresentation().setIsMust("FALSE");
                    }
                    saaSV.setSearchData(compConfList);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                showError(true);
                ToastUtil.showToast(getActivity(), e.getMessage());
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams();
                params.add("orgId", SaveCache.getOrgid());
                // Pool mode always asks for the config of type "-1", whatever type is selected.
                params.add(type == 0 ? "eventTypeId" : "typeId", isPool ? "-1" : curTypeId);
                // type 1 uses workOrderSearch, and any other value uses searchConfig.
                if (type == 1) {
                    return service.workOrderSearch(params.getToken(), params.getParams());
                } else {
                    return service.searchConfig(params.getToken(), params.getParams());
                }
            }
        });
    }

    @OnClick({R.id.backBtn, R.id.startBtn, R.id.errorView, R.id.typeLl, R.id.statusLl})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                SimplePopup popup = new SimplePopup(this)
                        .setTitle("提示")
                        .setSubTitle("确认要重置所有的搜索条件么？")
                        .setLeftText("取消")
                        .setRightText("确定")
                        .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                            @Override
                            public void onRight(SimplePopup basePopup) {
                                // Both ids are cleared before initData, because the reload
                                // requests statuses and config using these fields.
                                curStatusId = "-1";
                                curTypeId = "-1";
                                initData();
                            }
                        });
                new XPopup.Builder(this)
                        .asCustom(popup)
                        .show();
                break;
            case R.id.errorView:
                initData();
                break;
            case R.id.startBtn:
                // The form is hidden before the fragment is added, which also sets isShow to false
                // so back returns to the form.
                showSearchDialog(false);
                startSearch();
                break;
            case R.id.statusLl:
                new XPopup.Builder(this)
                        .enableDrag(false)
                        .asCustom(new SinglePicker<>(this, workStatusList, getStatusIndexById(curStatusId), type == 0 ? "选择事件状态" : "选择工单状态", (status, index) -> {
                            curStatusId = status.getStatus();
                            setStatus();
                        }))
                        .show();
                break;
            case R.id.typeLl:
                new XPopup.Builder(this)
                        .enableDrag(false)
                        .asCustom(new SinglePicker<>(this, workOrderTypeList, getTypeIndexById(curTypeId), type == 0 ? "选择事件类型" : "选择工单类型", (item, index) -> {
                            // Changing the type resets the status to "-1" and reloads statuses,
                            // and that reload then reruns showSearchConfig for the new type.
                            curTypeId = item.getTypeId();
                            setType();
                            showLoading();
                            curStatusId = "-1";
                            getWorkStatusList();
                        }))
                        .show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // From the results list, back restores the form instead of finishing the activity.
        if (!isShow) {
            showSearchDialog(true);
        } else {
            super.onBackPressed();
        }
    }

    //切换搜索条件页面与结果列表
    void showSearchDialog(boolean isShow) {
        // When the form is shown, the title is reset to the advanced-search text. The bottom bar
        // is shown and hidden together with the form.
        this.isShow = isShow;
        searchV.setVisibility(isShow ? View.VISIBLE : View.GONE);
        listFl.setVisibility(isShow ? View.GONE : View.VISIBLE);
        bottomBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            setSearchTitle(true, "");
        }
    }

    /**
     * The error view and the form are shown in opposite states. Only the error case hides the
     * loading indicator; the success path hides it in showSearchConfig.
     */
    void showError(boolean b) {
        if (b) {
            hideLoading();
        }
        errorView.setVisibility(b ? View.VISIBLE : View.GONE);
        errorTv.setText("网络异常，点击页面重试");
        searchV.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    /**
     * A new fragment replaces the previous one in listFl on every search. It receives the form
     * values, the status id as an int position, the type id, the pool flag and the trimmed order
     * code.
     */
    void startSearch() {
        Fragment fragment;
        if (type == 0) {
            fragment = new WorkEventListFragment();
        } else {
            fragment = new WorkOrderListFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchConf", (Serializable) saaSV.getSearchParams());
        bundle.putInt("position", Integer.parseInt(curStatusId));
        bundle.putString("typeId", curTypeId);
        bundle.putBoolean("isPool", isPool);
        bundle.putString("orderCode", searchEt.getText().toString().trim());
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replacement go through even after the activity state
        // has been saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.listFl, fragment).commitAllowingStateLoss();
    }

    /**
     * An empty or null count becomes "0". For example, setSearchTitle(false, "") sets the title
     * "共0条搜索结果".
     */
    public void setSearchTitle(boolean isHighSearch, String num) {
        if (TextUtils.isEmpty(num)) {
            num = "0";
        }
        if (isHighSearch) {
            getTitleBar().setTitle("高级搜索");
        } else {
            getTitleBar().setTitle("共" + num + "条搜索结果");
        }
    }
}
