/*
 * Mediates between the registration screen and RegisterModel. getCode and doRegister read input
 * from the view, show loading and start the model call. Their anonymous callbacks hide loading and
 * show a fixed message. After destroy, the isDestroy flag makes each callback return early,
 * because the view reference has been cleared.
 */
package com.app.tuotuorepair.register.p;

import com.app.tuotuorepair.base.BasePresenter;
import com.app.tuotuorepair.register.m.IRegisterModel;
import com.app.tuotuorepair.register.m.RegisterModel;
import com.app.tuotuorepair.register.v.IRegisterView;
import com.dortania.netdata.data.register.RegisterResponseData;

public class RegisterPresenter implements BasePresenter {
    private IRegisterView registerView;
    private IRegisterModel registerModel;
    /**
     * Set by destroy; callbacks that arrive later check it before touching registerView, which is
     * null by then.
     */
    private boolean isDestroy;

    public RegisterPresenter(IRegisterView registerView) {
        this.registerView = registerView;
        registerModel = new RegisterModel();
    }

    public void getCode() {
        registerView.showLoading();
        // The phone number is read once here, when the request starts, so later edits don't change
        // this request.
        registerModel.getCode(registerView.getContext(), registerView.getPhone(), new IRegisterModel.onGetCodeLostener() {
            @Override
            public void getCodeSuccess() {
                if (isDestroy) {
                    return;
                }
                registerView.hideLoading();
                registerView.showMessage("验证码已发送");
            }

            @Override
            public void getCodeFail(String errotMessage) {
                if (isDestroy) {
                    return;
                }
                registerView.hideLoading();
                // The model's error text is ignored; the user always sees the same failure
                // message.
                registerView.showMessage("获取验证码失败");
            }
        });
    }

    public void doRegister() {
        registerView.showLoading();
        registerModel.register(registerView.getContext(), registerView.getUserName(), registerView.getPhone(), registerView.getCodeNum(), new IRegisterModel.onRegisterListener() {
            @Override
            public void registerSuccess(RegisterResponseData responseData) {
                if (isDestroy) {
                    return;
                }
                registerView.hideLoading();
                registerView.showMessage("注册成功");
                // Only a successful registration starts the resend countdown; a successful code
                // request does not.
                registerView.startCountDown();// 开始倒计时
            }

            @Override
            public void registerFail(String errotMessage) {
                if (isDestroy) {
                    return;
                }
                registerView.hideLoading();
                registerView.showMessage("注册失败");
            }
        });
    }

    @Override
    public void destroy() {
        isDestroy = true;
        // Releases the activity; the flag above must be set first, or pending callbacks would call
        // into a null view.
        registerView = null;
    }
}
