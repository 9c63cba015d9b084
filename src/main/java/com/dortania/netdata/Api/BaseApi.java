/*
 * Describes one backend request. Subclasses supply the Retrofit observable, and this class, used
 * as a map function on the response, turns the wrapped answer into its data or throws
 * ApiException. It also carries the result listener, a weakly held activity and the options read
 * by the code that runs the request: base URL, progress dialog, cancel, cache and connection time.
 */
package com.dortania.netdata.Api;

import com.dortania.netdata.listener.HttpOnNextListener;

import java.lang.ref.WeakReference;

import retrofit2.Retrofit;
import rx.Observable;
import rx.functions.Func1;

/**
 * 请求数据统一封装类: one request to the backend whose answer is wrapped in BaseResultEntity.
 * call() unwraps it: code 200 gives the data, any other code fails with an ApiException.
 */
public abstract class BaseApi<T> implements Func1<BaseResultEntity<T>, T> {
    private final HttpOnNextListener listener;
    /**
     * Held weakly so that a pending request does not keep a closed activity in memory;
     * getRxAppCompatActivity returns null once it has been collected.
     */
    private final WeakReference<RxAppCompatActivity> activity;
    private String baseUrl;
    private boolean showProgress = false;
    private boolean cancel = true;
    private boolean cache = false;
    /**
     * The field is private and has no setter, so it stays 15 for every request.
     */
    private int connectionTime = 15;

    public BaseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        this.listener = listener;
        this.activity = new WeakReference<>(rxAppCompatActivity);
    }

    public abstract Observable getObservable(Retrofit retrofit);

    @Override
    public T call(BaseResultEntity<T> entity) {
        // A missing body becomes ApiException with code 0, so subscribers get it through the same
        // error path as a backend failure code.
        if (entity == null) {
            throw new ApiException(0, "返回数据为空");
        }
        if (entity.getCode() != 200) {
            throw new ApiException(entity.getCode(), entity.getMsg());
        }
        return entity.getData();
    }

    public HttpOnNextListener getListener() {
        return listener;
    }

    public RxAppCompatActivity getRxAppCompatActivity() {
        return activity.get();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Setters return this so options can be chained after construction. The return type is the raw
     * BaseApi, so the type argument is lost in the chain.
     */
    public BaseApi setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public BaseApi setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public boolean isCancel() {
        return cancel;
    }

    public BaseApi setCancel(boolean cancel) {
        this.cancel = cancel;
        return this;
    }

    public boolean isCache() {
        return cache;
    }

    public BaseApi setCache(boolean cache) {
        this.cache = cache;
        return this;
    }

    public int getConnectionTime() {
        return connectionTime;
    }

    /**
     * A business failure: the code and message the backend answered.
     */
    public static class ApiException extends RuntimeException {
        private final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
