/*
 * Collects a reason for sending a work order or event back and posts it to the server. type and id
 * come from the launch intent; here type 0 means a work order and any other value an event, which
 * decides the title text, the id key and the endpoint. The done button stores the typed reason in
 * the remark field, which postApi later reads, and on success EventBus subscribers are notified
 * before the screen closes.
 */
package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class ReturnWorkOrderActivity extends BaseBindActivity {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.returnEt)
    EditText returnEt;

    int type;
    String id;

    /**
     * Filled by the done-button handler just before post, because postApi reads it from this
     * field.
     */
    String remark;

    public static void open(Activity activity, String id, int type) {
        Intent intent = new Intent(activity, ReturnWorkOrderActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        activity.startActivity(intent);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_return_work_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is absent, so such a launch is treated as a work order.
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id");
        titleTv.setText(type == 0 ? "回退工单" : "回退事件");
    }

    @OnClick({R.id.closeRl, R.id.doneBtn})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeRl:
                onBackPressed();
                break;
            case R.id.doneBtn:
                // The text is not trimmed, so a reason made only of spaces passes the empty check.
                remark = returnEt.getText().toString();
                if (TextUtils.isEmpty(remark)) {
                    ToastUtil.showToast(this, "请输入回退原因哦");
                    return;
                }
                post();
                break;
        }
    }

    void post() {
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                hideLoading();
                // On failure the server or transport error message is shown as is and the screen
                // stays open for another try.
                ToastUtil.showToast(ReturnWorkOrderActivity.this, error.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData response) {
                hideLoading();
                ToastUtil.showToast(ReturnWorkOrderActivity.this, "回退成功");
                // Notifies EventBus subscribers so other screens can react, then closes this
                // screen.
                EventBus.getDefault().post(new MessageEvent(1007, 0));
                finish();
            }

            @Override
            public Observable postApi(SaaSHttpService httpService) {
                // The id goes under orderId for type 0 and under eventId otherwise, matching the
                // endpoint chosen below.
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid())
                        .add("remark", remark)
                        .add((type == 0 ? "orderId" : "eventId"), id);
                return type == 0 ? httpService.orderToBack(params.getToken(), params.getParams())
                        : httpService.eventToBack(params.getToken(), params.getParams());
            }
        });
    }
}
