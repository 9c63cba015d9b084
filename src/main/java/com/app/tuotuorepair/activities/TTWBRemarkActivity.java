/*
 * Collects a note, refuses an empty or blank one, and posts it with the id filed under eventId or
 * orderId according to type. A loading indicator shows while the request runs. On success the
 * screen toasts, posts event 1007 on the default EventBus and closes. On failure it toasts the
 * error and keeps the typed text so the user can try again.
 */
package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.util.ToastUtil;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 请求平台售后: sends an order (type 1) or an event (type 0) to the platform with a note.
 */
public class TTWBRemarkActivity extends BaseBindActivity {

    TextView titleTv;
    EditText returnEt;
    String id;
    int type;

    public static void starter(Activity activity, String id, int type) {
        Intent intent = new Intent(activity, TTWBRemarkActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_return_work_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        // type defaults to 1, so an intent without it is sent as an order.
        type = getIntent().getIntExtra("type", 1);
        titleTv = findViewById(R.id.titleTv);
        returnEt = findViewById(R.id.returnEt);
        titleTv.setText("请求平台售后");
        returnEt.setHint("请输入售后说明");
        // The close control goes through onBackPressed, so it acts like the system back key.
        findViewById(R.id.closeRl).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.doneBtn).setOnClickListener(v -> {
            // Trimmed first, so a note of only spaces counts as empty and nothing is sent.
            String remark = returnEt.getText().toString().trim();
            if (TextUtils.isEmpty(remark)) {
                ToastUtil.showToast(this, "请输入售后说明");
                return;
            }
            post(remark);
        });
    }

    void post(String remark) {
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                hideLoading();
                ToastUtil.showToast(TTWBRemarkActivity.this, error.getMessage());
            }

            @Override
            public void onNext(EmptyResponseData response) {
                hideLoading();
                ToastUtil.showToast(TTWBRemarkActivity.this, "提交成功");
                // Posted before finish, so subscribers receive code 1007 with argument 0 as this
                // screen closes.
                EventBus.getDefault().post(new MessageEvent(1007, 0));
                finish();
            }

            @Override
            public Observable postApi(SaaSHttpService httpService) {
                // The id key depends on type: type 0 sends eventId, any other type sends orderId.
                // type and remark are sent as given.
                RequestParams params = new RequestParams()
                        .add(type == 0 ? "eventId" : "orderId", id)
                        .add("type", type)
                        .add("remark", remark);
                return httpService.requestTTWBService(params.getToken(), params.getOrgParams());
            }
        });
    }
}
