/*
 * Sends registration and verification-code requests over HTTP. Each public method stores the
 * caller's callback in a field, builds a request object from the given strings, and configures a
 * post API with a fixed base URL and no progress display. It then hands that API to the shared
 * HttpManager. Responses arrive in one of two long-lived HttpOnNextListener instances, which
 * forward success or the error message to the callback stored most recently for that operation. A
 * later call of the same kind therefore replaces the callback that pending responses will reach.
 */
package com.app.tuotuorepair.register.m;

import android.content.Context;

import com.dortania.netdata.Api.RxAppCompatActivity;
import com.dortania.netdata.data.getcode.GetCodeRequestData;
import com.dortania.netdata.data.getcode.GetCodeResponseData;
import com.dortania.netdata.data.register.RegisterRequestData;
import com.dortania.netdata.data.register.RegisterResponseData;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.GetCodePostApi;
import com.dortania.netdata.postapi.RegisterPostApi;

public class RegisterModel implements IRegisterModel {
    /**
     * Read by simpleOnNextListener when the response arrives, not captured per request, so each
     * register call overwrites it.
     */
    private onRegisterListener registerListener;
    private onGetCodeLostener getcodeListener;
    //注册事件回调
    HttpOnNextListener simpleOnNextListener = new HttpOnNextListener<RegisterResponseData>() {
        @Override
        public void onNext(RegisterResponseData codeResponseData) {
            // Skips delivery when register was given a null listener.
            if (registerListener != null) {
                registerListener.registerSuccess(codeResponseData);
            }

        }

        @Override
        public void onError(int e, Throwable throwable) {
            // Runs the base class's error handling before the caller is notified.
            super.onError(e, throwable);
            if (registerListener != null) {
                // Only the throwable's message is forwarded, not the numeric error argument.
                registerListener.registerFail(throwable.getMessage());
            }
        }

    };
    //获取验证码事件回调
    HttpOnNextListener getCodeOnNextListener = new HttpOnNextListener<GetCodeResponseData>() {
        @Override
        public void onNext(GetCodeResponseData codeResponseData) {
            if (getcodeListener != null) {
                // The response body is not passed on; callers only learn that the request
                // succeeded.
                getcodeListener.getCodeSuccess();
            }
        }

        @Override
        public void onError(int e, Throwable throwable) {
            super.onError(e, throwable);
            if (getcodeListener != null) {
                getcodeListener.getCodeFail(throwable.getMessage());
            }
        }
    };
    @Override
    public void register(Context context, String name, String phone, String codeNum, onRegisterListener registerListener) {
        // Stored before the request starts so the shared listener can find it when the response
        // comes back.
        this.registerListener = registerListener;
        // The cast requires context to be an RxAppCompatActivity; any other Context throws
        // ClassCastException here.
        RegisterPostApi postApi = new RegisterPostApi(simpleOnNextListener, (RxAppCompatActivity) context);
        RegisterRequestData requestData = new RegisterRequestData();
        requestData.setUsername(name);
        requestData.setPhone(phone);
        requestData.setCode(codeNum);
        postApi.setBuild(requestData);
        // Progress display stays off; the presenter shows its own loading state around this call.
        postApi.setShowProgress(false);
        postApi.setBaseUrl("https://service.example/api/app/");
        //简单使用默认配置,创建一个网络请求
        HttpManager.getInstance().doHttpDeal(postApi);
    }

    @Override
    public void getCode(Context context, String phone, onGetCodeLostener getcodeListener) {
        this.getcodeListener = getcodeListener;
        // Same cast precondition as in register: context must be an RxAppCompatActivity.
        GetCodePostApi getCodePostApi = new GetCodePostApi(getCodeOnNextListener, (RxAppCompatActivity) context);
        GetCodeRequestData requestData = new GetCodeRequestData();
        requestData.setPhoneNumber(phone);
        getCodePostApi.setBuild(requestData);
        getCodePostApi.setShowProgress(false);
        getCodePostApi.setBaseUrl("https://service.example/api/app/");
        //简单使用默认配置,创建一个网络请求
        HttpManager.getInstance().doHttpDeal(getCodePostApi);
    }
}
