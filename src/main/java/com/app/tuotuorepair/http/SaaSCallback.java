/*
 * Listener that also builds its own request: TTHttp calls onStart, and HttpManager later calls
 * postApi for the endpoint.
 */
package com.app.tuotuorepair.http;

import com.dortania.netdata.listener.HttpOnNextListener;

import rx.Observable;

public abstract class SaaSCallback<T> extends HttpOnNextListener<T> {

    protected void onStart() {
    }

    public abstract Observable postApi(SaaSHttpService httpService);
}
