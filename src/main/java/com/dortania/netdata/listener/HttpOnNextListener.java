/*
 * Abstract result callback. Subclasses must implement onNext(T), while the overloads with an error
 * code or an Observable, the error, cancel and cached-string callbacks all do nothing by default,
 * so only the needed ones are overridden.
 */
package com.dortania.netdata.listener;

import rx.Observable;

/**
 * 成功回调处理
 * 使用者在使用的时候可自己根据onNext接口繁衍出其他方法
 */

public abstract class HttpOnNextListener<T> {

    public abstract void onNext(T t);

    //onNext扩展带有errCode
    public void onNext(T t, int errCode) {
    }

    //onNext扩展带有Observable
    public void onNext(Observable observable) {
    }

    //扩展错误回调
    public void onError(int code, Throwable e) {
    }

    //扩展onCancel
    public void onCancel() {
    }

    //缓存回调结果
    public void onCacheNext(String string) {
    }
}
