package com.app.tuotuorepair.util;

import android.content.Context;

import java.io.File;

import top.zibin.luban.OnCompressListener;

/**
 * Compression callback that only needs onSuccess; a failed image is reported with a toast.
 */
public abstract class EasyCompressListener implements OnCompressListener {

    protected Context context;

    public EasyCompressListener(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
    }

    @Override
    public abstract void onSuccess(File file);

    @Override
    public void onError(Throwable e) {
        ToastUtil.showToast(context, "图片压缩失败");
    }
}
