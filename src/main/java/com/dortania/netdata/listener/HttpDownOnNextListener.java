package com.dortania.netdata.listener;

/**
 * 下载监听
 */

public abstract class HttpDownOnNextListener<T> {

    /**
     * 开始下载
     */
    public abstract void onStart();

    /**
     * 完成下载
     */
    public abstract void onComplete();

    /**
     * 下载进度
     * @param readLength
     * @param countLength
     */
    public abstract void updateProgress(long readLength, long countLength);

    /**
     * 下载成功
     */
    public abstract void onNext(T t);

    /**
     * 停止下载
     */
    public void onStop(){

    }

    /**
     * 暂停下载
     */
    public void onPuase(){

    }

    /**
     * 下载出错
     */
    public void onError(Throwable e){

    }
}
