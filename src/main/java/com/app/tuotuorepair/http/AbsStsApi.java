/*
 * Same bridge as AbsApi but over the typed BaseStsApi: getObservable builds the SaaSHttpService
 * from Retrofit and the subclass's postApi picks the call.
 */
package com.app.tuotuorepair.http;

import com.dortania.netdata.Api.BaseStsApi;
import com.dortania.netdata.Api.RxAppCompatActivity;
import com.dortania.netdata.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public abstract class AbsStsApi<T> extends BaseStsApi<T> {

    public AbsStsApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return postApi(retrofit.create(SaaSHttpService.class));
    }

    protected abstract Observable postApi(SaaSHttpService httpService);
}
