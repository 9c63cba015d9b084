/*
 * Verification-code login request. The caller stores a LoginWithCodeRequestData with setBuild.
 * getObservable creates HttpPostService from the supplied Retrofit and posts that object to
 * v2/user/login, whose reply is LoginResponseData, the same type the password login returns.
 */
package com.dortania.netdata.postapi;

import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.Api.RxAppCompatActivity;
import com.dortania.netdata.data.login.LoginWithCodeRequestData;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 登录 Api
 */

public class LoginWithCodePostApi extends BaseApi {

    private LoginWithCodeRequestData build;

    public void setBuild(LoginWithCodeRequestData build) {
        this.build = build;
    }

    public LoginWithCodeRequestData getBuild() {
        return build;
    }

    public LoginWithCodePostApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService httpService = retrofit.create(HttpPostService.class);
        // No token header is sent, since this call is what obtains a session. build must be set
        // beforehand.
        return httpService.loginWithCode(build);
    }


}
