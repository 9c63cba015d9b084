/*
 * Shows one part's details. onCreate reads partId, styles the title bar and refresh spinner in the
 * base color, and loads once behind a loading view. getList posts the part request and hands the
 * returned data to saaSV. Pull-to-refresh runs the same request. Both the success path and the
 * error path hide the loading view and stop the spinner.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.SaaSConf;
import com.app.tuotuorepair.util.ToastUtil;

import rx.Observable;

/**
 * 配件详情
 */
public class PartInfoActivity extends BaseBindActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.saaSV) SaaSView saaSV;
    @BindView(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;
    String partId;

    /**
     * partId is the only extra this screen reads.
     */
    public static void open(BaseActivity context, String partId) {
        Intent intent = new Intent(context, PartInfoActivity.class);
        intent.putExtra("partId", partId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.ttwb_base));
        // White title on the base color; isDarkFont returning false pairs light status bar icons
        // with the same color.
        getTitleBar().setTitle("配件详情", R.color.white);
        getTitleBar().getRootView().setBackgroundColor(getResources().getColor(R.color.ttwb_base));
        getTitleBar().setLeftImg(R.mipmap.ttwb_ic_title_back_white, (view -> onBackPressed()));
        partId = getIntent().getStringExtra("partId");
        showLoading();
        getList();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_part_info;
    }

    @Override
    protected int statusBarColor() {
        return R.color.ttwb_base;
    }

    @Override
    protected boolean isDarkFont() {
        return false;
    }

    /**
     * postApi adds partId to RequestParams and sends its token and organization parameters; onNext
     * and onError then update the screen.
     */
    void getList() {
        TTHttp.post(this, new SaaSCallback<SaaSConf>() {
            @Override public void onError(int code, Throwable error) {
                super.onError(code, error);
                PartInfoActivity.this.hideLoading();
                refreshLayout.setRefreshing(false);
                ToastUtil.showToast(PartInfoActivity.this.getActivity(), error.getMessage());
            }

            @Override public void onNext(SaaSConf data) {
                PartInfoActivity.this.hideLoading();
                refreshLayout.setRefreshing(false);
                // Each load hands the full data set to saaSV again.
                saaSV.setDisplayDataAndRemoveViews(data.getData());
            }

            @Override public Observable postApi(SaaSHttpService service) {
                RequestParams params = new RequestParams().add("partId", partId);
                return service.getPartInfo(params.getToken(), params.getOrgParams());
            }
        });
    }

    /**
     * Called by the swipe gesture; the spinner keeps turning until one of the callbacks clears it.
     */
    @Override
    public void onRefresh() {
        getList();
    }
}
