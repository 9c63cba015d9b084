/*
 * Password login request. The caller stores a LoginWithPwdRequestData with setBuild. getObservable
 * creates HttpPostService from the given Retrofit and posts it to v2/user/login-by-password, whose
 * reply is LoginResponseData, as with the verification-code login.
 */
package com.dortania.netdata.postapi;

import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.Api.RxAppCompatActivity;
import com.dortania.netdata.data.login.LoginWithPwdRequestData;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 登录 Api
 */

public class LoginWithPwdPostApi extends BaseApi {

    private LoginWithPwdRequestData build;

    public void setBuild(LoginWithPwdRequestData build) {
        this.build = build;
    }

    public LoginWithPwdRequestData getBuild() {
        return build;
    }

    public LoginWithPwdPostApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService httpService = retrofit.create(HttpPostService.class);
        // No token header is sent here. build is read only now, so setBuild must precede this
        // call.
        return httpService.loginWithPwd(build);
    }


}
