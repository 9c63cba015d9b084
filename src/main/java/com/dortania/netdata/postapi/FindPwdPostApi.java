/*
 * Password-recovery request. The caller stores a FindPwdRequestData with setBuild. getObservable
 * then creates HttpPostService from the supplied Retrofit and posts that object to
 * v1/user/retrieve-password.
 */
package com.dortania.netdata.postapi;

import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.Api.RxAppCompatActivity;
import com.dortania.netdata.data.findpassword.FindPwdRequestData;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 找回密码 Api
 */

public class FindPwdPostApi extends BaseApi {

    private FindPwdRequestData build;

    public void setBuild(FindPwdRequestData build) {
        this.build = build;
    }

    public FindPwdRequestData getBuild() {
        return build;
    }

    public FindPwdPostApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService httpService = retrofit.create(HttpPostService.class);
        // build is read only at this point, not in the constructor, so setBuild must run before
        // getObservable or the call gets a null body.
        return httpService.findpassword(build);
    }


}
