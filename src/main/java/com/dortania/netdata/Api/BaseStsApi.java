package com.dortania.netdata.Api;

import com.dortania.netdata.listener.HttpOnNextListener;

/**
 * A request whose answer is not wrapped in BaseResultEntity (STS credentials, the geocoder):
 * HttpManager.doHttpForSts delivers the parsed body itself to onNext, without BaseApi's unwrapping.
 */
public abstract class BaseStsApi<T> extends BaseApi<T> {

    public BaseStsApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
    }

    @Override
    public BaseStsApi setBaseUrl(String baseUrl) {
        super.setBaseUrl(baseUrl);
        return this;
    }
}
