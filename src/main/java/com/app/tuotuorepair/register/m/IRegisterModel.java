/*
 * Declares the two asynchronous registration operations, submitting a sign-up and requesting a
 * verification code for a phone number, each reporting back through its own callback interface.
 */
package com.app.tuotuorepair.register.m;

import android.content.Context;

import com.dortania.netdata.data.register.RegisterResponseData;

public interface IRegisterModel {
    //注册
    void register(Context context, String name, String phone, String codeNum, onRegisterListener registerListener);

    //获取验证码
    void getCode(Context context, String phone, onGetCodeLostener getcodeListener);

    //注册回调
    public interface onRegisterListener {
        public void registerSuccess(RegisterResponseData responseData);

        public void registerFail(String errotMessage);
    }

    //获取验证码回调
    public interface onGetCodeLostener {
        public void getCodeSuccess();

        /**
         * Receives only message text; the shown implementation passes Throwable.getMessage, which
         * can be null.
         */
        public void getCodeFail(String errotMessage);
    }
}
