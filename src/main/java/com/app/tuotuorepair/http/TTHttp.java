/*
 * Static entry point for calls to the app API. Each method wraps a SaaSCallback in an anonymous
 * AbsApi or AbsStsApi whose postApi delegates back to the callback. It sets the base URL, calls
 * the callback's onStart and then hands the request to HttpManager. The callback therefore both
 * builds the request and receives its result.
 */
package com.app.tuotuorepair.http;

import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.Api.BaseStsApi;
import com.dortania.netdata.Api.RxAppCompatActivity;
import com.dortania.netdata.http.HttpManager;

import rx.Observable;

public class TTHttp {

    private TTHttp() {
    }

    public static <T> void post(RxAppCompatActivity activity, SaaSCallback<T> ttCallback) {
        // Plain post uses -1 for the default timeout and turns caching off.
        post(activity, -1, false, ttCallback);
    }

    public static <T> void post(RxAppCompatActivity activity, int timeout, boolean saveCache, SaaSCallback<T> ttCallback) {

        HttpManager httpManager = HttpManager.getInstance();

        BaseApi baseApi = new AbsApi(ttCallback, activity) {
            @Override
            protected Observable postApi(SaaSHttpService httpService) {
                return ttCallback.postApi(httpService);
            }
        }
                .setBaseUrl("https://api.service.example/api/app/")
                .setCache(saveCache);

        ttCallback.onStart();
        // -1 selects the HttpManager overload without a timeout; any other value is passed
        // through.
        if (timeout == -1) {
            httpManager.doHttpDeal(baseApi);
        } else {
            httpManager.doHttpDeal(baseApi, timeout);
        }
    }


    public static <T> void get(RxAppCompatActivity activity, SaaSCallback<T> ttCallback) {
        HttpManager httpManager = HttpManager.getInstance();

        BaseStsApi baseApi = new AbsStsApi(ttCallback, activity) {
            @Override
            protected Observable postApi(SaaSHttpService httpService) {
                return ttCallback.postApi(httpService);
            }
        }.setBaseUrl("https://api.service.example/api/app/");

        ttCallback.onStart();
        // get uses doHttpForSts in place of doHttpDeal and offers no timeout or cache options.
        httpManager.doHttpForSts(baseApi);
    }

    public static <T> void postCache(RxAppCompatActivity activity, SaaSCallback<T> ttCallback) {
        // Same as post but with caching turned on.
        post(activity, -1, true, ttCallback);
    }
}
