/*
 * Centered popup that shows the organization name and a service phone number read from SaveCache,
 * with actions to call, log out or switch enterprise. Calling strips dashes from the number shown
 * before handing it to AppPhoneMgr. Logging out closes all activities, clears the saved login and
 * opens LoginWithCodeActivity. Switching posts an enterprise-list request through TTHttp. On a
 * non-empty result it opens ChooseEnterpriseActivity with the response, first finishing the
 * current screen if it is already that activity.
 */
package com.app.tuotuorepair.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.login.v.ChooseEnterpriseActivity;
import com.app.tuotuorepair.login.v.LoginWithCodeActivity;
import com.app.tuotuorepair.util.AppDavikActivityMgr;
import com.app.tuotuorepair.util.AppPhoneMgr;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.data.login.ChooseEnterpriseResponse;

import rx.Observable;

public class ExpiresPopup extends CenterPopupView {

    Context context;
    @BindView(R.id.companyNameTv)
    TextView companyNameTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    Unbinder unbinder;

    public ExpiresPopup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        unbinder = ButterKnife.bind(this, getRootView());
        phoneTv.setText(SaveCache.getCsPhone());
        companyNameTv.setText(SaveCache.getOrgName());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_expires;
    }

    @OnClick({R.id.phoneTv, R.id.exitBtn, R.id.callBtn, R.id.changeBtn})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.changeBtn:
                getList();
                break;
            case R.id.phoneTv:
            case R.id.callBtn:
                // Removing dashes turns a number such as "400-123-4567" into "4001234567".
                String phone = phoneTv.getText().toString().trim().replace("-", "");
                AppPhoneMgr.toCallPhoneActivity(getContext(), phone);
                break;
            case R.id.exitBtn:
                dismiss();
                // removeAllActivity closes every tracked screen, so the login screen started next
                // is left alone.
                AppDavikActivityMgr.getScreenManager().removeAllActivity();
                SaveCache.loginout();
                context.startActivity(new Intent(context, LoginWithCodeActivity.class));
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.i("onDetachedFromWindow");
    }


    public void getList() {
        // Treats context as a BaseActivity, which supplies the loading indicator and launches the
        // next screen.
        BaseActivity act = (BaseActivity) context;
        TTHttp.post(act, new SaaSCallback<ChooseEnterpriseResponse>() {
            @Override
            protected void onStart() {
                super.onStart();
                // Loading is shown when the request starts and hidden in both onNext and onError.
                act.showLoading();
            }

            @Override
            public Observable postApi(SaaSHttpService mService) {
                RequestParams params = new RequestParams();
                // The token and the parameters both come from a new RequestParams with no extra
                // fields added.
                return mService.getEnterpriseList(params.getToken(), params.getParams());
            }

            @Override
            public void onNext(ChooseEnterpriseResponse response) {
                act.hideLoading();
                // A null response, a null list or zero entries all stop here with a toast.
                if (response == null || response.getList() == null || response.getList().size() <= 0) {
                    ToastUtil.showToast(ExpiresPopup.this.getContext(), "企业列表为空");
                    return;
                }
                Logger.e("wlj->simple:" + act.getClass().getSimpleName());
                // Compares simple class names, ignoring case. When the popup sits on
                // ChooseEnterpriseActivity, that screen finishes so that the new one replaces it
                // instead of stacking on top.
                if (act.getClass().getSimpleName().equalsIgnoreCase(ChooseEnterpriseActivity.class.getSimpleName())) {
                    act.finish();
                }
                Intent intent = new Intent();
                intent.putExtra("data", response);
                intent.putExtra("isfromlogin", false);
                intent.setClass(ExpiresPopup.this.getContext(), ChooseEnterpriseActivity.class);
                act.startActivity(intent);
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                act.hideLoading();
                // Shows the throwable's message as the toast text.
                ToastUtil.showToast(ExpiresPopup.this.getContext(), e.getMessage());
            }
        });
    }
}
