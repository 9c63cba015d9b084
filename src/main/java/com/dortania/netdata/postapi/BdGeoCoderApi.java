/*
 * Geocoding request whose address is set by the caller. getObservable builds HttpPostService from
 * the given Retrofit and calls getGeoCoder. Unlike the other request classes here, it extends
 * BaseStsApi.
 */
package com.dortania.netdata.postapi;

import com.dortania.netdata.Api.BaseStsApi;
import com.dortania.netdata.Api.RxAppCompatActivity;
import com.dortania.netdata.http.HttpPostService;
import com.dortania.netdata.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 百度地图地理解析Api
 */
public class BdGeoCoderApi extends BaseStsApi {
    String address;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public BdGeoCoderApi(HttpOnNextListener listener, RxAppCompatActivity appCompatActivity) {
        super(listener, appCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService httpService = retrofit.create(HttpPostService.class);
        // address is read when this runs, so it must be set first. The src and output values are
        // fixed, and output "json" asks for a JSON reply.
        return httpService.getGeoCoder(address, "com.app.tuotuo.saas", "json");
    }


}
