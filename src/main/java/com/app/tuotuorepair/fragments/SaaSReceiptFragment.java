/*
 * Shows a receipt-style form whose content depends on the integer type argument: 0 fetches the
 * order receipt, 1 the order settlement, and 2 the event receipt. The request starts in
 * onCreateView. On success the returned component list is rendered into the SaaSView, followed by
 * creator, create-time and update-time rows. updateStateUI then sets the empty view, the
 * send-report button and the edit bar from the stored SaaSConf through isEmpty and isEditable, and
 * clicks are forwarded to the hosting SaaSDetailActivity.
 */
package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSDetailActivity;
import com.app.tuotuorepair.base.BaseNewFragment;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.basis.SingleInputDisplayComp;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.util.CompTool;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.SaaSConf;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SaaSReceiptFragment extends BaseNewFragment implements IModule<SaaSConf> {


    @BindView(R.id.saaSV)
    SaaSView saaSV;
    @BindView(R.id.emptyV)
    View emptyV;
    @BindView(R.id.sendReportTv)
    View sendReportTv;
    @BindView(R.id.optionLl)
    View optionLl;
    @BindView(R.id.editTv)
    TextView editTv;

    /**
     * Null until a response arrives; type 2 reads its components from getData(), and other types
     * read them from getItems().
     */
    SaaSConf saaSConf;
    String orderId;
    /**
     * Defaults to 0 when the argument is absent.
     */
    int type;
    boolean isWB;

    @Override protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_saas_receipt);
        orderId = getArguments().getString("orderId");
        type = getArguments().getInt("type", 0);
        isWB = getArguments().getBoolean("isWB");
        // Loading starts here at view creation rather than on a lazy load.
        showLoading();
        getSaaSReceiptInfo();
    }


    void updateStateUI() {
        // A response that arrives after the views were unbound finds them null.
        if (saaSV == null) return;
        emptyV.setVisibility(isEmpty() ? View.VISIBLE : View.GONE);
        saaSV.setVisibility(isEmpty() ? View.GONE : View.VISIBLE);

        // Send report is shown only for type 0 with content.
        sendReportTv.setVisibility(type == 0 && !isEmpty() ? View.VISIBLE : View.GONE);

        // Edit visibility does not check isEmpty, so an editable empty receipt still shows the
        // edit bar.
        optionLl.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
        editTv.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.sendReportTv, R.id.editTv}) void onViewClicked(View view) {
        if (getUI() == null) return;
        switch (view.getId()) {
            case R.id.sendReportTv:
                getUI().sendOrderRePort(true);
                break;
            case R.id.editTv:
                // A type other than 0, 1 or 2 makes the edit click do nothing.
                switch (type) {
                    case 0:
                        getUI().editReceipt();
                        break;
                    case 1:
                        getUI().editOrderSettle();
                        break;
                    case 2:
                        getUI().editEventReceipt();
                }
                break;
            default:
                break;
        }
    }

    SaaSDetailActivity getUI() {
        if (context instanceof SaaSDetailActivity) {
            return (SaaSDetailActivity) context;
        } else {
            return null;
        }
    }

    void getSaaSReceiptInfo() {
        TTHttp.post(context, new SaaSCallback<SaaSConf>() {
            @Override public void onError(int code, Throwable throwable) {
                super.onError(code, throwable);
                hideLoading();
                // On failure the state is rebuilt from whatever saaSConf was stored earlier, or
                // shown as empty if none was.
                updateStateUI();
                ToastUtil.showToast(context, throwable.getMessage());
            }

            @Override public void onNext(SaaSConf conf) {
                hideLoading();
                saaSConf = conf;
                List<CompConf> comps = type == 2 ? saaSConf.getData() : saaSConf.getItems();
                // The extra rows are added only when components were rendered; the saaSV check
                // covers a response that arrives after unbind.
                if (comps != null && comps.size() != 0 && saaSV != null) {
                    saaSV.setDisplayData(comps);
                    String userName = conf.getCreateUserName();
                    // Falls back to createUser when createUserName is null or empty.
                    if (TextUtils.isEmpty(userName)) userName = conf.getCreateUser();
                    saaSV.addView(new SingleInputDisplayComp(context, CompTool.getNativeCreateUserComp(userName), saaSV));
                    saaSV.addView(new SingleInputDisplayComp(context, CompTool.getNativeCreateTimeComp(conf.getCreateTime()), saaSV));
                    saaSV.addView(new SingleInputDisplayComp(context, CompTool.getNativeUpdateTimeComp(conf.getUpdateTime()), saaSV));
                }
                updateStateUI();
                EventBus.getDefault().post(new MessageEvent(1200));
            }

            @Override public Observable postApi(SaaSHttpService apiService) {
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid());
                // Types 1 and 0 send the id as orderId; any other value, not only 2, goes to the
                // event endpoint with the id sent as eventId.
                if (type == 1) {
                    params.add("orderId", orderId);
                    return apiService.orderSettleInfo(params.getToken(), params.getParams());
                } else if (type == 0) {
                    params.add("orderId", orderId);
                    return apiService.getSaaSReceiptInfo(params.getToken(), params.getParams());
                } else {
                    params.add("eventId", orderId);
                    return apiService.eventReceiptInfo(params.getToken(), params.getParams());
                }
            }
        });
    }

    @Override public SaaSConf getData() {
        return saaSConf;
    }

    @Override public boolean isEmpty() {
        if (saaSConf == null) {
            return true;
        } else {
            List<CompConf> comps = type == 2 ? saaSConf.getData() : saaSConf.getItems();
            return comps == null || comps.size() == 0;
        }
    }

    @Override public boolean isEditable() {
        // Editable only when the server's edit flag is "1" (case ignored) and isWB is false.
        return saaSConf != null && "1".equalsIgnoreCase(saaSConf.getEdit()) && !isWB;
    }
}
