/*
 * Verification-code request. The caller stores a GetCodeRequestData with setBuild. getObservable
 * creates HttpPostService from the supplied Retrofit and posts that object to
 * v1/user/send-verification-code, with no token header.
 */
package com.dortania.netdata.postapi;

import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.Api.RxAppCompatActivity;
import com.dortania.netdata.data.getcode.GetCodeRequestData;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 获取验证码 Api
 */

public class GetCodePostApi extends BaseApi {

    private GetCodeRequestData build;

    public void setBuild(GetCodeRequestData build) {
        this.build = build;
    }

    public GetCodeRequestData getBuild() {
        return build;
    }

    public GetCodePostApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService httpService = retrofit.create(HttpPostService.class);
        // build is read at this moment, so setBuild has to be called first or the body is null.
        return httpService.getCode(build);
    }


}
