/*
 * Logs in with a phone number and password. The phone check runs first, then a length check, and
 * only then is UserModel.login called. Its listener routes the result to the main screen, to
 * enterprise choice or to an error message. destroy sets a flag and nulls the view, and each
 * callback returns early once that flag is set.
 */
package com.app.tuotuorepair.login.p;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BasePresenter;
import com.app.tuotuorepair.login.m.IUserModel;
import com.app.tuotuorepair.login.m.UserModel;
import com.app.tuotuorepair.login.v.IUserLoginView;
import com.app.tuotuorepair.util.AppValidationMgr;
import com.dortania.netdata.data.login.ChooseEnterpriseResponse;

public class LoginWithPwdPresenter implements BasePresenter {

    private IUserLoginView userLoginView;
    private IUserModel userModel;

    private boolean isDestroy;

    public LoginWithPwdPresenter(IUserLoginView userLoginView) {
        this.userLoginView = userLoginView;
        userModel = new UserModel();
    }

    public void loginWithPwd() {
        if (!AppValidationMgr.isPhone(userLoginView.getUserName())) {
            userLoginView.showMessage(userLoginView.getContext().getString(R.string.error_phone));
            return;
        }

        // Accepts lengths 8 through 16 inclusive. A password of 7 or 17 characters shows
        // login_pwd_fail and sends no request. getPassWord must not return null, or length()
        // throws.
        if(userLoginView.getPassWord().length() < 8 || userLoginView.getPassWord().length() > 16){
            userLoginView.showMessage(userLoginView.getContext().getString(R.string.login_pwd_fail));
            return;
        }


        userLoginView.showLoading();
        userModel.login(userLoginView.getContext(),
                userLoginView.getUserName(), userLoginView.getPassWord(),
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
                        // Unlike the code login, failures are shown with a fixed label in front of
                        // the model's message.
                        userLoginView.showMessage("登录失败:" + message);
                    }
                });
    }


    @Override
    public void destroy() {
        // After this, late callbacks return at their isDestroy check instead of using the null
        // view.
        isDestroy = true;
        userLoginView = null;
    }

}
