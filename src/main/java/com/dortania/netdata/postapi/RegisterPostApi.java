/*
 * Registration request. The caller stores a RegisterRequestData with setBuild. getObservable
 * creates HttpPostService from the supplied Retrofit and calls register, which posts to
 * v1/system/login and parses RegisterResponseData.
 */
package com.dortania.netdata.postapi;

import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.Api.RxAppCompatActivity;
import com.dortania.netdata.data.register.RegisterRequestData;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 注册 Api
 */

public class RegisterPostApi extends BaseApi {

    private RegisterRequestData build;

    public void setBuild(RegisterRequestData build) {
        this.build = build;
    }

    public RegisterRequestData getBuild() {
        return build;
    }

    public RegisterPostApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService httpService = retrofit.create(HttpPostService.class);
        // build is read at this point, so it must be set first. No token header is attached.
        return httpService.register(build);
    }


}
