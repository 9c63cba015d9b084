/*
 * Reports upload progress as bytes sent so far against the total byte count.
 */
package com.dortania.netdata.listener.upload;

/**
 * 上传文件请求回调的监听
 */
public interface UploadProgressListener {

    void onProgress(long currentBytesCount, long totalBytesCount);
}
