/*
 * Loads one product's detail by the id given to open and hands the data to a SaaSView for display.
 * The spinner is turned off in both the success and the error branch, so a failed request never
 * leaves it spinning. Every pull-to-refresh calls the same getInfo.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.CustomProductDetailResponse;
import com.app.tuotuorepair.util.ToastUtil;

import rx.Observable;

/**
 * A customer's product, read-only. Pull-to-refresh reloads it.
 */
public class ProdDetailActivity extends BaseBindActivity implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout refreshLayout;
    SaaSView saaSV;
    String proId;

    public static void open(BaseActivity activity, String proId) {
        Intent intent = new Intent(activity, ProdDetailActivity.class);
        intent.putExtra("proId", proId);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_saas_module_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        proId = getIntent().getStringExtra("proId");
        refreshLayout = findViewById(R.id.refreshLayout);
        saaSV = findViewById(R.id.saaSV);
        getTitleBar().setTitle("产品详情");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.ttwb_base));
        // setRefreshing only shows the spinner and does not fire onRefresh, so the first load is
        // started by hand on the next line.
        refreshLayout.setRefreshing(true);
        getInfo();
    }

    void getInfo() {
        TTHttp.post(this, new SaaSCallback<CustomProductDetailResponse>() {
            @Override
            public void onError(int code, Throwable throwable) {
                super.onError(code, throwable);
                refreshLayout.setRefreshing(false);
                ToastUtil.showToast(ProdDetailActivity.this, throwable.getMessage());
            }

            @Override
            public void onNext(CustomProductDetailResponse response) {
                refreshLayout.setRefreshing(false);
                // A null response is passed to the view as null data rather than skipped.
                saaSV.setDisplayDataAndRemoveViews(response == null ? null : response.getData());
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                // isEdit is always sent as "-1" alongside proId. The organisation comes from
                // getOrgParams rather than from an explicit orgId field.
                RequestParams params = new RequestParams().add("proId", proId).add("isEdit", "-1");
                return service.getCustomProductDetail(params.getToken(), params.getOrgParams());
            }
        });
    }

    @Override
    public void onRefresh() {
        getInfo();
    }
}
