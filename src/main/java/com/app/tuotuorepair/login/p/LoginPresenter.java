/*
 * Runs phone-and-code login for a view. Each public method first checks the view's user name with
 * AppValidationMgr.isPhone and shows an error string instead of calling the model when the check
 * fails. Otherwise it shows loading and hands the input to a UserModel, whose listener later hides
 * loading and then opens the main screen with a token, opens enterprise choice or shows the
 * failure text. destroy sets a flag and drops the view, and every callback checks that flag first,
 * so results that arrive after destroy are ignored.
 */
package com.app.tuotuorepair.login.p;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BasePresenter;
import com.app.tuotuorepair.login.m.IUserModel;
import com.app.tuotuorepair.login.m.UserModel;
import com.app.tuotuorepair.login.v.IUserLoginView;
import com.app.tuotuorepair.util.AppValidationMgr;
import com.dortania.netdata.data.login.ChooseEnterpriseResponse;

public class LoginPresenter implements BasePresenter {

    private IUserLoginView userLoginView;
    private IUserModel userModel;

    /**
     * Set only by destroy. Each async callback reads it before touching userLoginView, which
     * destroy sets to null.
     */
    private boolean isDestroy;

    public LoginPresenter(IUserLoginView userLoginView) {
        this.userLoginView = userLoginView;
        userModel = new UserModel();
    }

    /**
     * The phone check runs before showLoading, so a bad number never leaves a spinner on screen.
     * The code itself is not checked here.
     */
    public void loginWithCode() {
        if (!AppValidationMgr.isPhone(userLoginView.getUserName())) {
            userLoginView.showMessage(userLoginView.getContext().getString(R.string.error_phone));
            return;
        }

        userLoginView.showLoading();
        // The name is read from the view again here, so the value sent is whatever the view
        // returns at this moment.
        userModel.loginWithCode(userLoginView.getContext(),
                userLoginView.getUserName(), userLoginView.getCode(),
                new IUserModel.onLoginListener() {
                    @Override
                    public void goHomeActivty(String token) {
                        if (isDestroy) {
                            return;
                        }
                        userLoginView.hideLoading();
                        userLoginView.goMainActicvity(token);
                    }

                    @Override
                    public void goChooseEnterprise(ChooseEnterpriseResponse data) {
                        if (isDestroy) {
                            return;
                        }
                        userLoginView.hideLoading();
                        userLoginView.goChooseEnterprise(data);
                    }


                    @Override
                    public void loginFail(String message) {
                        if (isDestroy) {
                            return;
                        }
                        userLoginView.hideLoading();
                        userLoginView.showMessage(message);
                    }
                });
    }

    /**
     * Requests a verification code. On success it shows a fixed confirmation text and starts the
     * view's countdown.
     */
    public void getCode() {
        if (!AppValidationMgr.isPhone(userLoginView.getUserName())) {
            userLoginView.showMessage(userLoginView.getContext().getString(R.string.error_phone));
            return;
        }

        userLoginView.showLoading();
        userModel.getCode(userLoginView.getContext(), userLoginView.getUserName(),
                new IUserModel.onGetCodeLostener() {
                    @Override
                    public void getCodeSuccess() {
                        if (isDestroy) {
                            return;
                        }
                        userLoginView.hideLoading();
                        userLoginView.showMessage("验证码已发送");
                        // The countdown starts only after the model reports success, so a failed
                        // request starts no countdown.
                        userLoginView.startCountDown();
                    }


                    @Override
                    public void getCodeFail(String message) {
                        if (isDestroy) {
                            return;
                        }
                        userLoginView.hideLoading();
                        userLoginView.showMessage(message);
                    }
                });

    }

    @Override
    public void destroy() {
        // Late callbacks return at their isDestroy check. Without the flag they would call methods
        // on the now-null view.
        isDestroy = true;
        userLoginView = null;
    }

}
