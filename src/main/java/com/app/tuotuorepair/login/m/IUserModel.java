/*
 * Login contract: password login, code login and requesting a verification code, each reporting
 * through a listener. A login ends in one of three ways: failure, a list of enterprises to choose
 * from, or going straight home with the chosen enterprise's facilitator flag.
 */
package com.app.tuotuorepair.login.m;

import android.content.Context;

import com.dortania.netdata.data.login.ChooseEnterpriseResponse;

public interface IUserModel {

    /**
     * 账户登录
     **/
    void login(Context context, String username, String password, onLoginListener onLoginListener);

    /**
     * 验证码登录
     **/
    void loginWithCode(Context context, String username, String code, onLoginListener onLoginListener);

    /**
     * 获取验证码
     **/
    void getCode(Context context, String username, onGetCodeLostener onGetCodeLostener);

    interface onLoginListener {

        void loginFail(String message);

        /***跳转企业列表*/
        void goChooseEnterprise(ChooseEnterpriseResponse mChooseEnterpriseResponse);

        void goHomeActivty(String isFacilitator);
    }

    interface onGetCodeLostener {

        void getCodeSuccess();

        void getCodeFail(String message);
    }
}
