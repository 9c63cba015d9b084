/*
 * Builds Retrofit services for file transfer and starts calls on them asynchronously. Uploads use
 * a plain OkHttp client. Downloads add an interceptor that logs response headers and swaps each
 * response body for a FileResponseBody holding the caller's callback. That same callback is also
 * passed to enqueue, so it sees both the wrapped body and the final result. Each call builds a new
 * OkHttpClient and Retrofit instance, so no client state is shared between transfers. The
 * BaseFileUpload or BaseFileDownload argument picks which RetrofitService method produces the
 * Call. The returned Call is the one already enqueued.
 */
package com.app.tuotuorepair.util;

import com.dortania.netdata.utils.AppUtil;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

//上传下载文件工具类
public class RetrofitFileUtils {
    private RetrofitFileUtils() {

    }

    /**
     * Service with no interceptors, used for uploads. A fresh client is built on every call.
     */
    private static <T> RetrofitService getRetrofitService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        return new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppUtil.serverUrl("https://service.example/api/app/"))
                .build().create(RetrofitService.class);
    }


    private static <T> RetrofitService getRetrofitService(RetrofitCallback<T> callback) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The interceptor is tied to this callback, so each download gets its own client that
        // reports to only one callback.
        builder.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                //拦截
                Response originalResponse = chain.proceed(request);
                // Only the headers are read here. The body stream stays unread for the wrapper
                // below to consume.
                Logger.e("response->" + originalResponse.headers());
                //包装响应体并返回
                return originalResponse.newBuilder()
                        .body(new FileResponseBody<>(originalResponse.body(), callback))
                        .build();
            }
        });

        return new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppUtil.serverUrl("https://service.example/api/app/"))
                .build().create(RetrofitService.class);
    }


    /**
     * 上传文件
     *
     * @param fileUpload 上传文件接口封装类，需要实现该接口
     */
    public static <T> Call uploadFile(BaseFileUpload fileUpload, RetrofitCallback<T> callback) {
        // The upload implementation gets the service and decides the endpoint and request body.
        Call call = fileUpload.getFileUploadCall(getRetrofitService());
        call.enqueue(callback);
        return call;
    }

    /**
     * 下载文件
     *
     * @param fileDownload 下载接口封装类，需要实现该接口
     */
    public static <T> Call downloadFile(BaseFileDownload fileDownload, RetrofitCallback<T> callback) {
        // The callback is handed over twice: once to the interceptor's body wrapper, and once to
        // enqueue for the final outcome.
        Call call = fileDownload.getFileDownloadCall(getRetrofitService(callback));
        call.enqueue(callback);
        return call;
    }
}
