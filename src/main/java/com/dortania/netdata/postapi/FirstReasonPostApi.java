/*
 * Request for the work-order cause-decision list. The caller sets both a FirstReasonRequestData
 * body and a session token. getObservable then builds HttpPostService from the given Retrofit and
 * posts the body with the token as a header, yielding a string array.
 */
package com.dortania.netdata.postapi;

import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.Api.RxAppCompatActivity;
import com.dortania.netdata.data.gongdandetail.FirstReasonRequestData;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 工单原因判定列表 Api
 */

public class FirstReasonPostApi extends BaseApi {

    private FirstReasonRequestData build;
    /**
     * Sent as the "token" header. Unlike build, it is not part of the body.
     */
    private String token;

    public void setBuild(FirstReasonRequestData build) {
        this.build = build;
    }

    public FirstReasonRequestData getBuild() {
        return build;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public FirstReasonPostApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService httpService = retrofit.create(HttpPostService.class);
        // Both fields are read now, so setToken and setBuild must come before this call.
        return httpService.firstreason(token, build);
    }


}
