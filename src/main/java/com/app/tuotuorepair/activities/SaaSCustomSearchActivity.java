/*
 * Runs an advanced search in two phases on one screen. The first phase is a SaaSView form built
 * from a fetched search configuration; the second is a result-list fragment in listFl, built from
 * the form's search params. showSearchDialog switches between the phases and records the visible
 * one in isShow. onBackPressed uses that flag to return from the results to the form before
 * leaving the screen. The reset button reloads the configuration, and the public setSearchTitle
 * sets either the plain title or a result-count title.
 */
package com.app.tuotuorepair.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.components.SaaSView;
import com.app.tuotuorepair.components.data.CompConf;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.fragments.CustomListFragment;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.SaaSCustomSearchConfResponse;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.XPopup;

import java.io.Serializable;
import java.util.List;

import rx.Observable;

public class SaaSCustomSearchActivity extends BaseBindActivity {

    @BindView(R.id.saaSV)
    SaaSView saaSV;

    @BindView(R.id.listFl)
    FrameLayout listFl;

    @BindView(R.id.bottomBar)
    View bottomBar;

    @BindView(R.id.searchV)
    View searchV;

    /**
     * True while the form is shown and the list is hidden; it is set only through
     * showSearchDialog.
     */
    boolean isShow;

    public static void open(BaseActivity activity) {
        Intent intent = new Intent(activity, SaaSCustomSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setTitle("高级搜索");

        // The form is shown before the configuration arrives, so it starts empty and fills in when
        // the reply to getSearchConf lands.
        showSearchDialog(true);
        getSearchConf();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_saas_custom_search;
    }

    @OnClick({R.id.backBtn, R.id.startBtn})
    void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.backBtn:
                // This button does not navigate back. After the user confirms, it refetches the
                // configuration and passes it to the form again, which resets the conditions.
                SimplePopup popup = new SimplePopup(this).setTitle("提示").setSubTitle("确认要重置所有的搜索条件么？")
                        .setLeftText("取消").setRightText("确定").setSimpleClickListener(new SimplePopup.SimpleClickListener() {
                            @Override
                            public void onRight(SimplePopup popup) {
                                getSearchConf();
                            }
                        });
                new XPopup.Builder(this).asCustom(popup).show();
                break;
            case R.id.startBtn:
                // The form is hidden before the search starts, so the fragment's list is visible
                // as soon as it is attached.
                showSearchDialog(false);
                startSearch();
                break;
        }
    }

    void startSearch() {
        CustomListFragment customListFragment = new CustomListFragment();
        Bundle bundle = new Bundle();
        // The search params are cast to Serializable for the bundle, so whatever getSearchParams
        // returns must be serializable, or this cast fails at runtime.
        bundle.putSerializable("searchConf", (Serializable) saaSV.getSearchParams());
        customListFragment.setArguments(bundle);

        // Each search replaces the previous list fragment. commitAllowingStateLoss lets the commit
        // run even after the activity's state has been saved, but the transaction is lost if that
        // state is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.listFl, customListFragment).commitAllowingStateLoss();
    }

    void showSearchDialog(boolean show) {
        isShow = show;
        searchV.setVisibility(show ? View.VISIBLE : View.GONE);
        listFl.setVisibility(show ? View.GONE : View.VISIBLE);
        bottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // Only the form phase resets the title; the result title is left to callers of
            // setSearchTitle.
            setSearchTitle(true, "");
        }
    }

    @Override
    public void onBackPressed() {
        if (!isShow) {
            showSearchDialog(true);
            return;
        }
        super.onBackPressed();
    }

    public void setSearchTitle(boolean isTitle, String count) {
        // The count is inserted exactly as given: for example, "12" yields 共12条搜索结果. The count is
        // ignored when isTitle is true.
        getTitleBar().setTitle(isTitle ? "高级搜索" : "共" + count + "条搜索结果");
    }

    void getSearchConf() {
        showLoading();
        TTHttp.post(this, new SaaSCallback<SaaSCustomSearchConfResponse>() {

            @Override
            public void onError(int errorNo, Throwable throwable) {
                super.onError(errorNo, throwable);
                hideLoading();
                ToastUtil.showToast(SaaSCustomSearchActivity.this.getActivity(), throwable.getMessage());
            }

            @Override
            public void onNext(SaaSCustomSearchConfResponse response) {
                hideLoading();
                // If the body is missing or the advanced-search list is empty, the form is left as
                // it was, so a reset that gets nothing back keeps the old conditions.
                if (response == null || response.getData() == null) return;
                List<CompConf> list = response.getData().getAdvanceSearch();

                if (list == null || list.size() == 0) return;

                // Each field's isMust flag is set to "FALSE" before the list reaches the form. An
                // entry with a null presentation would throw here.
                for (CompConf compConf : list) {
                    compConf.getPresentation().setIsMust("FALSE");
                }

                saaSV.setSearchData(list);
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                // No search-specific parameters are added; only the token and the org params from
                // RequestParams are sent.
                RequestParams requestParams = new RequestParams();

                return service.getCustomSearchConf(requestParams.getToken(), requestParams.getOrgParams());
            }
        });
    }
}
