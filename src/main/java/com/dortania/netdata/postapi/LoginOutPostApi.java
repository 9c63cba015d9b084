/*
 * Logout request. The caller sets a LogoutRequestData body and the session token being ended.
 * getObservable creates HttpPostService from the given Retrofit and posts to v1/user/logout with
 * the token in a header.
 */
package com.dortania.netdata.postapi;

import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.Api.RxAppCompatActivity;
import com.dortania.netdata.data.login.LogoutRequestData;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 退出登录 Api
 */

public class LoginOutPostApi extends BaseApi {

    private LogoutRequestData build;
    /**
     * Goes into the "token" header, not into the LogoutRequestData body.
     */
    private String token;

    public void setBuild(LogoutRequestData build) {
        this.build = build;
    }

    public LogoutRequestData getBuild() {
        return build;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public LoginOutPostApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService httpService = retrofit.create(HttpPostService.class);
        // Both token and build are read here, so both setters must run before getObservable.
        return httpService.logout(token, build);
    }


}
