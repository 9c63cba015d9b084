/*
 * Request for the work-order service-result list. It reuses FirstReasonRequestData as its body and
 * also needs a session token. getObservable builds HttpPostService from the given Retrofit and
 * posts to v2/work-order/service-result, yielding a string array.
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
 * 工单服务结果列表 Api
 */

public class ServiceResultPostApi extends BaseApi {

    private FirstReasonRequestData build;
    /**
     * Sent as the "token" header, separate from the request body.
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

    public ServiceResultPostApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService httpService = retrofit.create(HttpPostService.class);
        // Both token and build are read now, so their setters must run before this call.
        return httpService.getServiceResultList(token, build);
    }


}
