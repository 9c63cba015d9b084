/*
 * Hosts a form that assigns or transfers an event or a work order to a member, then submits it to
 * the server. The static entry methods pack the target id, its kind and the approval, pool and
 * remark flags into the Intent, and onCreate reads them back. initViews then fills a SaaSView with
 * an optional assignment-mode checkbox and divider, an owner picker and a remark input. Mode
 * changes arrive through onPostEventType, which sets curCheckType and shows or hides the picker
 * and remark. Pressing OK may first ask for an approval remark; toAssign then validates, posts the
 * request, posts EventBus event 1201 and closes.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.AbsComp;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.LineComp;
import com.app.tuotuorepair.components.basis.MultiInputComp;
import com.app.tuotuorepair.components.business.AssignOwnerComp;
import com.app.tuotuorepair.components.business.CheckBoxComp;
import com.app.tuotuorepair.components.util.CompTool;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.Member;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 事件&工单-分配&转派
 */
public class AssignToActivity extends BaseBindActivity implements SaaSView.OnSaaSViewListener {

    /**
     * Holds the form components; getAbsComp finds them by scanning this view's children.
     */
    @BindView(R.id.saaSV)
    SaaSView saaSV;

    /**
     * Sent as orderId when type is 1 and as eventId otherwise.
     */
    String id;
    /**
     * type also decides whether the order or the event endpoints are called.
     */
    int type;//0:事件 1：工单
    int assignType;//0:分配 1:转派
    /**
     * When true in mode 0, OK first collects an approval remark, which is sent as examineRemark.
     */
    boolean isApprove;//是否需要审批
    /**
     * Adds the mode checkbox and sends an eventPool or orderPool parameter.
     */
    boolean enablePool;//是否需要公司事件池
    boolean isApproveMarkMust;//审批意见必填
    boolean isRemarkMust;//备注必填
    /**
     * Changed only by onPostEventType; in mode 1 the owner and remark checks are skipped and no
     * owner, remark or examineRemark is sent.
     */
    int curCheckType = 0;//0:分配，1：公司事件池

    /**
     * Each extra key must match the one onCreate reads; isApprove_mark is stored as
     * isApproveMarkMust and remark_must as isRemarkMust.
     */
    private static void open(BaseActivity activity, String id, int type, int assignType,
                             boolean isApprove,
                             boolean enablePool,
                             boolean isApprove_mark, boolean remark_must) {
        Intent intent = new Intent(activity, AssignToActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("assignType", assignType);
        intent.putExtra("isApprove", isApprove);
        intent.putExtra("enablePool", enablePool);
        intent.putExtra("isRemarkMust", remark_must);
        intent.putExtra("isApproveMarkMust", isApprove_mark);
        activity.startActivity(intent);
    }

    /**
     * Event assignment: type 0, assignType 0, and the remark is always required.
     */
    public static void assignToEvent(BaseActivity activity,
                                     String eventId,
                                     boolean isApprove,
                                     boolean isApprove_mark,
                                     boolean enablePool) {
        open(activity, eventId, 0, 0, isApprove, enablePool, isApprove_mark, true);
    }

    /**
     * Event transfer: type 0, assignType 1, and the remark is always required.
     */
    public static void transToEvent(BaseActivity activity,
                                    String eventId,
                                    boolean isApprove,
                                    boolean isApprove_mark,
                                    boolean enablePool) {
        open(activity, eventId, 0, 1, isApprove, enablePool, isApprove_mark, true);
    }

    /**
     * Order assignment: type 1, assignType 0, and the remark is always required.
     */
    public static void assignToOrder(BaseActivity activity, String id,
                                     boolean isApprove,
                                     boolean isApprove_mark,
                                     boolean enablePool) {
        open(activity, id, 1, 0, isApprove, enablePool, isApprove_mark, true);
    }

    /**
     * Only order transfer lets the caller decide whether the remark is required; note that
     * enablePool comes last here, unlike in open.
     */
    public static void transToOrder(BaseActivity activity, String orderId,
                                    boolean isApprove,
                                    boolean isApprove_mark,
                                    boolean remark_must,
                                    boolean enablePool) {

        open(activity, orderId, 1, 1, isApprove, enablePool, isApprove_mark, remark_must);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_assign_to;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to false and 0, which gives an event assignment with no approval,
        // no pool and an optional remark.
        id = getIntent().getStringExtra("id");
        isRemarkMust = getIntent().getBooleanExtra("isRemarkMust", false);
        isApproveMarkMust = getIntent().getBooleanExtra("isApproveMarkMust", false);
        enablePool = getIntent().getBooleanExtra("enablePool", false);
        type = getIntent().getIntExtra("type", 0);
        assignType = getIntent().getIntExtra("assignType", 0);
        isApprove = getIntent().getBooleanExtra("isApprove", false);
        // For example, assignType 1 with type 1 gives the title 转派工单.
        getTitleBar().setTitle((assignType == 0 ? "分配" : "转派") + (type == 0 ? "事件" : "工单"));

        // Lets this activity receive the view's onRefresh and onPostEventType callbacks.
        saaSV.setOnSaaSViewListener(this);
        initViews();
    }

    private void initViews() {

        // Clears earlier components, so a repeated call does not add duplicates.
        saaSV.removeAllViews();

        // Without the pool there is no mode checkbox, so curCheckType stays 0 and direct
        // assignment is the only mode.
        boolean multiAssign = enablePool;
        if (multiAssign) {
            CheckBoxComp checkBoxComp = new CheckBoxComp(this, CompTool.getTransType("分配方式"), saaSV);
            // Auto-assign is turned on only for events, and options 2 and 3 of the checkbox are
            // hidden.
            checkBoxComp.setAutoAssign(type == 0);
            checkBoxComp.showOrHide(2, false);
            checkBoxComp.showOrHide(3, false);
            saaSV.addView(checkBoxComp);

            LineComp lineComp = new LineComp(this, CompTool.getLine(""), saaSV);
            if (lineComp.getTitleTv() != null) {
                lineComp.getTitleTv().setVisibility(View.GONE);
            }
            saaSV.addView(lineComp);

        }

        // getAssignOwner finds this component by the key TT_ASSIGN_OWNER, so its conf needs that
        // key for the lookup to succeed.
        AssignOwnerComp assignOwnerComp = new AssignOwnerComp(this, CompTool.getAssigneeCompConf(null), saaSV, true);
        assignOwnerComp.setEditable(true);
        assignOwnerComp.setIsOrder(type == 1);
        saaSV.addView(assignOwnerComp);

        // The required flag comes from the Intent; getMarkView finds this component by the key
        // MULTI_INPUT.
        MultiInputComp markView = new MultiInputComp(this, CompTool.getMultiInputConf("备注", isRemarkMust, "请输入备注"), saaSV);
        saaSV.addView(markView);

    }

    @Override
    public void onRefresh(String key, String value) {

    }

    /**
     * Only events 0 and 3 are handled: 0 selects direct assignment and shows the owner and remark,
     * and 3 selects the company pool and hides them. Any other value leaves curCheckType and
     * visibility unchanged.
     */
    @Override
    public void onPostEventType(int event) {
        Logger.e("assignTo->" + event);
        Logger.e("assignTo->child:" + saaSV.getChildCount());

        AssignOwnerComp assignOwnerComp = getAssignOwner();
        MultiInputComp markView = getMarkView();
        //当进行公司选择后，隐藏本部门选择项
        if (event == 0) {
            curCheckType = 0;
            if (assignOwnerComp != null) {
                assignOwnerComp.show();
            }
            if (markView != null) {
                markView.show();
            }
        } else if (event == 3) {
            curCheckType = 1;
            if (assignOwnerComp != null) {
                assignOwnerComp.hide();
            }
            if (markView != null) {
                markView.hide();
            }
        }
    }

    /**
     * Scans the children in order, skips any view that is not an AbsComp, and returns the first
     * whose key matches ignoring case, or null; key must be non-null because equalsIgnoreCase is
     * called on it.
     */
    AbsComp getAbsComp(String key) {
        for (int i = 0; i < saaSV.getChildCount(); i++) {
            View child = saaSV.getChildAt(i);
            if (!(child instanceof AbsComp)) continue;
            AbsComp absComp = (AbsComp) child;
            if (key.equalsIgnoreCase(absComp.getKey())) {
                return absComp;
            }
        }
        return null;
    }

    AssignOwnerComp getAssignOwner() {
        AbsComp assignOwnerComp = getAbsComp("TT_ASSIGN_OWNER");
        // Returns null both when the key is absent and when the component has a different type.
        if (assignOwnerComp != null && assignOwnerComp instanceof AssignOwnerComp) {
            return ((AssignOwnerComp) assignOwnerComp);
        }
        return null;
    }

    MultiInputComp getMarkView() {
        AbsComp assignOwnerComp = getAbsComp("MULTI_INPUT");
        if (assignOwnerComp != null && assignOwnerComp instanceof MultiInputComp) {
            return ((MultiInputComp) assignOwnerComp);
        }
        return null;
    }

    @OnClick(R.id.okBtn)
    void onViewClicked(View view) {
        if (view.getId() == R.id.okBtn) {
            // Approval applies only to direct assignment, and the dialog's text becomes
            // examineRemark; every other case goes straight on with an empty examineRemark.
            if (curCheckType == 0 && isApprove) {
                CommonUtil.showMark(getActivity(), "提交审批", isApproveMarkMust, (t) -> toAssign(t));
            } else {
                toAssign("");
            }
        }
    }

    void toAssign(String examineRemark) {
        AssignOwnerComp owner = getAssignOwner();
        // An owner is required only in mode 0.
        if (curCheckType == 0 && (owner == null || owner.getOwnerValue() == null)) {
            ToastUtil.showToast(this, "请选择负责人哦");
            return;
        }

        Member member = getAssignOwner().getOwnerValue();
        // The remark is read from the component's conf value and cast to String.
        String remark = (String) getMarkView().getCompConf().getValue();
        // An empty remark is rejected only in mode 0 when isRemarkMust is set.
        if (curCheckType == 0 && isRemarkMust && TextUtils.isEmpty(remark)) {
            ToastUtil.showToast(this, "备注不能为空哦");
            return;
        }


        // The loading indicator stays until onError or onNext hides it.
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {

            @Override
            public void onError(int status, Throwable errorMsg) {
                super.onError(status, errorMsg);
                hideLoading();
                ToastUtil.showToast(getActivity(), errorMsg.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData result) {
                hideLoading();
                ToastUtil.showOkToast(getActivity(), "操作成功");
                // Posts MessageEvent 1201 to subscribers before this screen closes.
                EventBus.getDefault().post(new MessageEvent(1201, ""));
                finish();
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                // orgId comes from SaveCache; for example, an order with id 42 sends orderId=42.
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid())
                        .add(type == 1 ? "orderId" : "eventId", id);
                // The owner's department and user id are sent only in direct mode.
                if (member != null && curCheckType == 0) {
                    params.add("depId", member.getDepId())
                            .add("targetUserId", member.getUserId());
                }
                if (curCheckType == 0) {
                    params.add("remark", remark).add("examineRemark", examineRemark);
                }

                // The pool flag is sent only when the pool is enabled: -1 for direct assignment
                // and 1 for the pool, so an event in pool mode sends eventPool=1.
                if (enablePool) {
                    params.add((type == 0 ? "eventPool" : "orderPool"), curCheckType == 0 ? "-1" : "1");
                }

                // type and assignType together pick one of four endpoints: order assign, order
                // transfer, event assign or event transfer.
                if (type == 1) {
                    return assignType == 0 ? service.orderAssignTo(params.getToken(), params.getParams()) : service.orderTransfer(params.getToken(), params.getParams());
                } else {
                    return assignType == 0 ? service.assignEvent(params.getToken(), params.getParams()) : service.transferEvent(params.getToken(), params.getParams());
                }
            }

        });
    }
}
