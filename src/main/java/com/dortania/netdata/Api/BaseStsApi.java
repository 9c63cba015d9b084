package com.dortania.netdata.Api;

import com.dortania.netdata.listener.HttpOnNextListener;

import java.lang.ref.WeakReference;

import retrofit2.Retrofit;
import rx.Observable;

/**
 * A request whose answer is not wrapped in BaseResultEntity (STS credentials, the geocoder):
 * the parsed body itself is delivered to onNext.
 */
public abstract class BaseStsApi<T> {
    private final HttpOnNextListener listener;
    private final WeakReference<RxAppCompatActivity> activity;
    private String baseUrl;
    private boolean showProgress = false;
    private int connectionTime = 15;

    public BaseStsApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        this.listener = listener;
        this.activity = new WeakReference<>(rxAppCompatActivity);
    }

    public abstract Observable getObservable(Retrofit retrofit);

    public HttpOnNextListener getListener() {
        return listener;
    }

    public RxAppCompatActivity getRxAppCompatActivity() {
        return activity.get();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public BaseStsApi setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public BaseStsApi setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public int getConnectionTime() {
        return connectionTime;
    }
}
