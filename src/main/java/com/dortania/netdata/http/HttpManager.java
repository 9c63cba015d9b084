/*
 * Both entry points build an OkHttp client with the api's timeout, wrap it in Retrofit, take the
 * api's observable from it and hand that to run, which owns delivery. doHttpDeal also adds the
 * cache interceptor when asked and maps each answer through the api itself; doHttpForSts passes
 * raw answers on. run subscribes, shows the optional progress dialog and registers the
 * subscription with the activity; each outcome ends in dismissing and unbinding, and handleError
 * turns a failure into one code.
 */
package com.dortania.netdata.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.dortania.netdata.Api.BaseApi;
import com.dortania.netdata.Api.BaseStsApi;
import com.dortania.netdata.Api.RxAppCompatActivity;
import com.dortania.netdata.data.eventbus.BusinessExceptionEvent;
import com.dortania.netdata.data.eventbus.TokenInvalidEvent;
import com.dortania.netdata.data.eventbus.TryTimeoutEvent;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.utils.AppUtil;
import com.dortania.netdata.utils.GsonTool;
import com.dortania.netdata.utils.TLog;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs the requests of the app: builds Retrofit on the api's base URL (re-pointed by the
 * "app.server" setting, see AppUtil.serverUrl), sends on the io scheduler and delivers on the main
 * thread. Wrapped answers are unwrapped: 200 goes to onNext with the data; 1002 posts
 * TokenInvalidEvent, 1029 posts TryTimeoutEvent, any other code posts BusinessExceptionEvent, and
 * every failure reaches onError(code, throwable) with the backend's message.
 */
public class HttpManager {
    /**
     * Volatile for the double-checked creation in getInstance.
     */
    private static volatile HttpManager INSTANCE;
    /** Shared connection pool and threads; each request derives its own timeouts from it. */
    private final OkHttpClient baseClient = new OkHttpClient();

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpManager();
                }
            }
        }
        return INSTANCE;
    }

    public void doHttpDeal(BaseApi api) {
        doHttpDeal(api, api.getConnectionTime());
    }

    /**
     * @param timeout connect/read/write timeout in seconds
     */
    @SuppressWarnings("unchecked")
    public void doHttpDeal(BaseApi api, int timeout) {
        // A fresh builder per request, so the cache interceptor added below stays on this request
        // only.
        OkHttpClient.Builder builder = client(timeout);
        RxAppCompatActivity activity = api.getRxAppCompatActivity();
        // Caching needs an activity for its preferences; without one the request runs uncached
        // even when the flag is set.
        if (api.isCache() && activity != null) {
            builder.addInterceptor(new CacheInterceptor(activity.getApplicationContext(), api.getListener()));
        }
        // The api is the map function: its call turns each raw answer into what onNext gets, and
        // anything it throws becomes onError.
        Observable<Object> observable = api.getObservable(retrofit(api.getBaseUrl(), builder.build())).map(api);
        // isCancel decides whether the back key may cancel the progress dialog and with it the
        // request.
        run(observable, api.getListener(), activity, api.isShowProgress(), api.isCancel());
    }

    @SuppressWarnings("unchecked")
    public void doHttpForSts(BaseStsApi api) {
        Observable<Object> observable = api.getObservable(retrofit(api.getBaseUrl(), client(api.getConnectionTime()).build()));
        // Passes true, so this dialog can always be cancelled.
        run(observable, api.getListener(), api.getRxAppCompatActivity(), api.isShowProgress(), true);
    }

    private OkHttpClient.Builder client(int timeout) {
        // newBuilder shares baseClient's pool and dispatcher; the one timeout covers connect, read
        // and write, e.g. 15 gives 15 seconds each.
        return baseClient.newBuilder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS);
    }

    private Retrofit retrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonTool.getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(AppUtil.serverUrl(baseUrl))
                .build();
    }

    @SuppressWarnings("unchecked")
    private void run(Observable<Object> observable, HttpOnNextListener listener, RxAppCompatActivity activity,
                     boolean showProgress, boolean cancelable) {
        ProgressDialog dialog = showProgress ? progress(activity, cancelable) : null;
        // One-slot holder: the subscriber exists before subscribe returns the Subscription, so its
        // callbacks read it from here, and unbind skips it while it is still null.
        Subscription[] bound = new Subscription[1];
        // Work runs on io and results return on the main thread; unsubscribeOn keeps the teardown
        // on io even when the dialog's cancel unsubscribes from the main thread.
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        listener.onNext(data);
                    }

                    @Override
                    public void onCompleted() {
                        dismiss(dialog);
                        unbind(activity, bound[0]);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss(dialog);
                        unbind(activity, bound[0]);
                        handleError(listener, e);
                    }
                });
        bound[0] = subscription;
        if (activity != null) {
            // Registers the subscription with the activity; the callbacks above unbind it once the
            // request is over.
            activity.bindSubscription(subscription);
        }
        // No cancel hook without a dialog, e.g. when the activity was null or finishing.
        if (dialog != null) {
            dialog.setOnCancelListener(d -> {
                // After unsubscribe neither onCompleted nor onError runs, so this listener does
                // the unbinding and tells the caller through onCancel.
                subscription.unsubscribe();
                unbind(activity, subscription);
                listener.onCancel();
            });
        }
    }

    private void handleError(HttpOnNextListener listener, Throwable e) {
        int code;
        // Backend answers carry their own code, and only these post an event.
        if (e instanceof BaseApi.ApiException) {
            code = ((BaseApi.ApiException) e).getCode();
            if (code == HttpCode.LOGINOUT) {
                EventBus.getDefault().post(new TokenInvalidEvent());
            } else if (code == HttpCode.TRY_TIMEOUT) {
                EventBus.getDefault().post(new TryTimeoutEvent());
            } else {
                EventBus.getDefault().post(new BusinessExceptionEvent(code, e.getMessage()));
            }
        } else if (e instanceof HttpException) {
            // An HTTP error status such as 404 or 500 becomes the code itself.
            code = ((HttpException) e).code();
        } else if (e instanceof IOException) {
            // Timeouts and lost connections are IOExceptions and share NET_FAIL.
            code = HttpCode.NET_FAIL;
        } else {
            // Anything else, e.g. a JSON parse error, is reported as 0.
            code = 0;
        }
        TLog.e("request failed: " + code + " " + e);
        listener.onError(code, e);
    }

    private ProgressDialog progress(RxAppCompatActivity activity, boolean cancelable) {
        // No dialog for a missing or finishing activity; the request still runs without one.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCancelable(cancelable);
        // Touching outside never cancels; only the back key can, when cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    private void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void unbind(RxAppCompatActivity activity, Subscription subscription) {
        if (activity != null && subscription != null) {
            activity.unbindSubscription(subscription);
        }
    }

    /**
     * For an api with the cache flag: hands the last successful answer of the same request
     * (url + body) to onCacheNext on the main thread before the network answers, and keeps each
     * new successful answer for next time.
     */
    private class CacheInterceptor implements okhttp3.Interceptor {
        private final SharedPreferences store;
        private final HttpOnNextListener listener;

        CacheInterceptor(Context context, HttpOnNextListener listener) {
            // One private preferences file holds every cached answer, under the key built in
            // intercept.
            this.store = context.getSharedPreferences("netdata_http_cache", Context.MODE_PRIVATE);
            this.listener = listener;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The body is copied into a buffer only to build the key; proceed still sends the
            // request whole.
            Buffer body = new Buffer();
            if (request.body() != null) {
                request.body().writeTo(body);
            }
            // E.g. url U with body {"id":1} gives the key U#{"id":1}; a request without a body
            // gives U#.
            String key = request.url() + "#" + body.readUtf8();
            String cached = store.getString(key, null);
            if (cached != null) {
                // Intercept runs on the request's io thread, so the cached text is posted to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(() -> listener.onCacheNext(cached));
            }
            Response response = chain.proceed(request);
            ResponseBody responseBody = response.body();
            // HTTP errors and empty bodies pass through untouched and are not stored.
            if (!response.isSuccessful() || responseBody == null) {
                return response;
            }
            // string() consumes the body, which is why a new body is built from text below.
            String text = responseBody.string();
            // Only answers whose code is SUCCESS are kept, so a failed answer never replaces a
            // good one.
            if (isSuccess(text)) {
                store.edit().putString(key, text).apply();
            }
            return response.newBuilder().body(ResponseBody.create(responseBody.contentType(), text)).build();
        }

        private boolean isSuccess(String text) {
            try {
                // An empty text parses to null; non-JSON, a non-object or a code such as "abc"
                // throws and counts as failure.
                JsonObject json = GsonTool.getGson().fromJson(text, JsonObject.class);
                return json != null && json.has("code") && json.get("code").getAsInt() == HttpCode.SUCCESS;
            } catch (RuntimeException e) {
                return false;
            }
        }
    }
}
