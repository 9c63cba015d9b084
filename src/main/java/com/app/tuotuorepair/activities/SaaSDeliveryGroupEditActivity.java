/*
 * Creates a new delivery group for an event, or edits an existing one. onCreate reads the extras
 * set by open or edit, then loads either the event's deliverable parts (create) or a saved
 * delivery (edit), adding one DeliveryPartView per part to listV. Tapping OK runs postDelivery,
 * which checks the SAP code and the parts, reads the values back from listV's children, and posts
 * them to addDelivery or editDelivery. On success it posts MessageEvent 1201 on EventBus and
 * closes the screen. The fields eventId, deliveryId, isEdit and code are shared between the load
 * request and the submit request.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.views.DeliveryPartView;
import com.app.tuotuorepair.components.views.SuperView;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.DeliveryInfo;
import com.app.tuotuorepair.model.DeliveryPart;
import com.app.tuotuorepair.model.DeliveryPartResponse;
import com.app.tuotuorepair.util.ToastUtil;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 分组新建和编辑
 */
public class SaaSDeliveryGroupEditActivity extends BaseBindActivity {
    /**
     * Starts the screen in create mode; no deliveryId extra is set, so the deliveryId field stays
     * null.
     */
    public static void open(BaseActivity baseActivity, String eventId) {
        Intent intent = new Intent(baseActivity, SaaSDeliveryGroupEditActivity.class);
        intent.putExtra("eventId", eventId);
        intent.putExtra("isEdit", false);
        baseActivity.startActivity(intent);
    }

    /**
     * Starts the screen in edit mode; deliveryId selects the saved delivery that is loaded and
     * later updated.
     */
    public static void edit(BaseActivity baseActivity, String eventId, String deliveryId) {
        Intent intent = new Intent(baseActivity, SaaSDeliveryGroupEditActivity.class);
        intent.putExtra("eventId", eventId);
        intent.putExtra("isEdit", true);
        intent.putExtra("deliveryId", deliveryId);
        baseActivity.startActivity(intent);
    }

    @BindView(R.id.listV)
    SuperView listV;
    @BindView(R.id.codeTv)
    TextView codeTv;
    @BindView(R.id.sapCodeEt)
    EditText sapCodeEt;

    String eventId;
    /**
     * Holds the contract code (edit) or order code (create) from the load response and is sent
     * back as contractCode on submit; it is null until a load succeeds.
     */
    String code;
    String deliveryId;
    boolean isEdit;//是否编辑

    @Override
    protected int getContentView() {
        return R.layout.activity_saas_delivery_group_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isEdit is read before either request runs because it picks the request and, through
        // getPartView, whether each part view can be edited.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        getTitleBar().setTitle(isEdit ? "编辑送货" : "新建送货");

        eventId = getIntent().getStringExtra("eventId");
        deliveryId = getIntent().getStringExtra("deliveryId");
        if (!isEdit) {
            getDeliveryPartList();
        } else {
            getDeliveryInfo();
        }
    }

    void getDeliveryInfo() {
        showLoading();
        TTHttp.post(this,
                new SaaSCallback<DeliveryInfo>() {
                    @Override
                    public void onNext(DeliveryInfo deliveryInfo) {
                        hideLoading();
                        sapCodeEt.setText(TextUtils.isEmpty(deliveryInfo.getSapCode())
                                ? "" : deliveryInfo.getSapCode());

                        code = deliveryInfo.getContractCode();
                        codeTv.setText(TextUtils.isEmpty(code) ? "" : code);

                        List<DeliveryPart> list = deliveryInfo.getPart();
                        // With no parts, listV stays empty; in edit mode a submit then sends an
                        // empty data list, because only create mode rejects that.
                        if (list == null || list.size() == 0) return;

                        List<View> listViews = new ArrayList<>();
                        for (DeliveryPart deliveryPart : list) {
                            listViews.add(getPartView(deliveryPart));
                        }

                        listV.addViews(listViews);
                    }

                    @Override
                    public void onError(int processId, Throwable ex) {
                        super.onError(processId, ex);
                        hideLoading();
                        ToastUtil.showToast(getActivity(), ex.getMessage());
                    }

                    @Override
                    public Observable postApi(SaaSHttpService saaSHttpService) {
                        RequestParams requestParams = new RequestParams()
                                .add("deliveryId", deliveryId)
                                .add("eventId", eventId);
                        return saaSHttpService.getDeliveryInfo(requestParams.getToken(), requestParams.getOrgParams());
                    }
                }
        );
    }

    void getDeliveryPartList() {
        showLoading();
        TTHttp.post(this,
                new SaaSCallback<DeliveryPartResponse>() {
                    @Override
                    public void onNext(DeliveryPartResponse deliveryPartResponse) {
                        hideLoading();
                        code = deliveryPartResponse.getOrderCode();
                        codeTv.setText(TextUtils.isEmpty(code) ? "" : code);

                        List<DeliveryPart> list = deliveryPartResponse.getList();
                        if (list == null || list.size() == 0) return;

                        List<View> listViews = new ArrayList<>();
                        for (DeliveryPart deliveryPart : list) {
                            // skip parts with no remaining amount
                            if(!"0".equalsIgnoreCase(deliveryPart.getLaveAmount())){
                                listViews.add(getPartView(deliveryPart));
                            }
                        }

                        listV.addViews(listViews);
                    }

                    @Override
                    public void onError(int processId, Throwable ex) {
                        super.onError(processId, ex);
                        hideLoading();
                        ToastUtil.showToast(getActivity(), ex.getMessage());
                    }

                    @Override
                    public Observable postApi(SaaSHttpService saaSHttpService) {
                        RequestParams requestParams = new RequestParams()
                                .add("eventId", eventId);
                        return saaSHttpService.getDeliveryPartList(requestParams.getToken(), requestParams.getOrgParams());
                    }
                }
        );
    }

    /**
     * The remove callback takes the view out of listV, so a removed part is no longer collected by
     * getValueList or submitted.
     */
    DeliveryPartView getPartView(DeliveryPart deliveryPart) {
        return new DeliveryPartView(this)
                .setEditable(isEdit)
                .setData(deliveryPart)
                .setOnDeliveryPartViewCallback(v -> listV.removeView(v));
    }

    /**
     * Walks listV's children in display order and skips any that are not DeliveryPartView. Edit
     * mode keeps every remaining part, while create mode keeps only selected ones. For example,
     * three parts with one selected send one item in create mode and three in edit mode.
     */
    List<DeliveryPart> getValueList() {
        List<DeliveryPart> list = new ArrayList<>();
        for (int i = 0; i < listV.getChildCount(); i++) {
            View view = listV.getChildAt(i);
            if (view instanceof DeliveryPartView) {
                DeliveryPart deliveryPart = ((DeliveryPartView) view).getValue();
                if (isEdit) {
                    list.add(deliveryPart);
                } else {
                    if (deliveryPart.isSelected()) {
                        list.add(deliveryPart);
                    }
                }
            }
        }
        return list;
    }

    void postDelivery() {
        // Checks run in a fixed order: SAP code, then a non-empty selection (create only), then
        // the amounts. The first failure shows a toast and nothing is sent.
        String sapCode = sapCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(sapCode)) {
            ToastUtil.showToast(this, "SAP单号不能为空哦");
            return;
        }
        List<DeliveryPart> list = getValueList();
        if (!isEdit) {
            if (list == null || list.size() == 0) {
                ToastUtil.showToast(this, "请选择送货项");
                return;
            }
        }
        // isCheckNull shows its own toast, so this only has to stop.
        if (isCheckNull(list)) return;

        showLoading();
        TTHttp.post(this,
                new SaaSCallback<EmptyResponseData>() {
                    @Override
                    public void onNext(EmptyResponseData responseData) {
                        hideLoading();

                        ToastUtil.showToast(getActivity(), "提交成功");
                        // Posted before finish so that EventBus subscribers handling code 1201 get
                        // it while this screen closes.
                        EventBus.getDefault().post(new MessageEvent(1201, ""));

                        finish();
                    }

                    @Override
                    public void onError(int processId, Throwable ex) {
                        super.onError(processId, ex);
                        hideLoading();
                        ToastUtil.showToast(getActivity(), ex.getMessage());
                    }

                    @Override
                    public Observable postApi(SaaSHttpService saaSHttpService) {
                        // sapCode and list are the values captured during the checks above, not
                        // re-read from the views.
                        RequestParams requestParams = new RequestParams()
                                .add("eventId", eventId)
                                .add("sapCode", sapCode)
                                .add("contractCode", code)
                                .add("data", list);
                        if (!isEdit) {
                            return saaSHttpService.addDelivery(requestParams.getToken(), requestParams.getOrgParams());
                        } else {
                            // deliveryId is sent only on edit, so that the server updates that
                            // delivery instead of creating one.
                            requestParams.add("deliveryId", deliveryId);
                            return saaSHttpService.editDelivery(requestParams.getToken(), requestParams.getOrgParams());
                        }
                    }
                }
        );
    }

    @OnClick(R.id.okBtn)
    void onViewClicked(View view) {
        if (view.getId() == R.id.okBtn) {
            postDelivery();
        }
    }

    /**
     * 判断实际送货数不能为空
     */
    boolean isCheckNull(List<DeliveryPart> list) {
        // Stops at the first part whose actual amount fails checkValueEmpty; an empty list returns
        // false.
        for (DeliveryPart deliveryPart : list) {
            String tip = checkValueEmpty(deliveryPart.getActAmount());
            if (!TextUtils.isEmpty(tip)) {
                ToastUtil.showToast(this, tip);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns an error message, or "" when the value is accepted. "" and "0" or "0.0" return the
     * message, and "3" returns "". Text such as "abc" makes parseDouble throw; the exception is
     * caught, so the value counts as accepted. Negative numbers also pass.
     */
    String checkValueEmpty(String value) {
        if (TextUtils.isEmpty(value)) return "数量不能为空或0";
        try {
            double num = Double.parseDouble(value);
            if (num == 0) {
                return "数量不能为空或0";
            }
        } catch (Exception e) {

        }
        return "";
    }
}
