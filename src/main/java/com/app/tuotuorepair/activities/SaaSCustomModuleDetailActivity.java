/*
 * Shows one custom module record. It reads a title and a relation id from its launch intent, posts
 * a detail request with that id, and renders the returned component list in a SaaSView under a
 * white-on-base-colour title bar. The first load and pull-to-refresh both go through getInfo, and
 * every reply, success or error, stops the refresh spinner. The open helper is the expected entry
 * point, because onCreate reads exactly the two extras it puts.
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
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.components.util.CompTool;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.CustomModuleDetailResponse;
import com.app.tuotuorepair.util.ToastUtil;

import java.util.List;

import rx.Observable;

public class SaaSCustomModuleDetailActivity extends BaseBindActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.saaSV)
    SaaSView saaSV;
    /**
     * Read once in onCreate and sent with every request; it is null if the activity is started
     * without the open helper.
     */
    String relationId;

    public static void open(BaseActivity activity, String title, String relationId) {
        Intent intent = new Intent(activity, SaaSCustomModuleDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("relationId", relationId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        relationId = getIntent().getStringExtra("relationId");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.ttwb_base));
        String title = getIntent().getStringExtra("title");
        getTitleBar().setTitle(title, R.color.white);
        getTitleBar().getRootView().setBackgroundColor(getResources().getColor(R.color.ttwb_base));
        getTitleBar().setLeftImg(R.mipmap.ttwb_ic_title_back_white, v -> onBackPressed());
        // The spinner is switched on by hand for the first load, because no swipe gesture has
        // happened to show it.
        refreshLayout.setRefreshing(true);
        getInfo();
    }

    void getInfo() {
        TTHttp.post(this, new SaaSCallback<CustomModuleDetailResponse>() {
            @Override
            public void onError(int errorNo, Throwable throwable) {
                super.onError(errorNo, throwable);
                refreshLayout.setRefreshing(false);
                ToastUtil.showToast(SaaSCustomModuleDetailActivity.this.getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(CustomModuleDetailResponse response) {
                refreshLayout.setRefreshing(false);
                // When the response carries a list, two display-only rows for the operating user
                // and the operating time are appended, so they appear after all returned fields. A
                // null list skips both rows and is passed on unchanged.
                List<CompConf> list = response.getData();
                if (list != null) {
                    list.add(CompTool.getTextDisplayComp("操作人", response.getCreateUserName()));
                    list.add(CompTool.getTextDisplayComp("操作时间", response.getCreateTime()));
                }
                // A refresh hands the new list to the same method, so each reply rebuilds the
                // view's contents from that list.
                saaSV.setDisplayDataAndRemoveViews(list);
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                // Builds the params from the relation id and an isEdit value of "-1". The service
                // call takes the token and the org params from this same builder.
                RequestParams requestParams = new RequestParams().add("relationId", relationId).add("isEdit", "-1");

                return service.getCustomModuleDetail(requestParams.getToken(), requestParams.getOrgParams());
            }
        });
    }

    @Override
    public void onRefresh() {
        getInfo();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_saas_module_detail;
    }

    /**
     * Returning false selects light status bar icons, which suits the base-colour status bar and
     * the white title.
     */
    @Override
    protected boolean isDarkFont() {
        return false;
    }

    @Override
    protected int statusBarColor() {
        return R.color.ttwb_base;
    }
}
