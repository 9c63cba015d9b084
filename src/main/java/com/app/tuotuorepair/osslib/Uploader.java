/*
 * Uploads local files to an OSS bucket and returns their public URLs. Each public upload call
 * first fetches temporary STS credentials through TTHttp using the saved login token. It then
 * rebuilds the shared oss client in initOss and only after that starts the upload, so uploadByOss
 * depends on initOss having run. Single-file uploads use the SDK's asynchronous put and post
 * progress, success and error to the main thread through mHandler. Multi-file uploads put each
 * file in turn on a new thread and report the whole list once. Object keys come from getFileName,
 * and each URL is OSS_URL joined with that key.
 */
package com.app.tuotuorepair.osslib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.OssStsData;
import com.app.tuotuorepair.util.MD5Util;
import com.app.tuotuorepair.util.SaveCache;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.Api.RxAppCompatActivity;
import com.dortania.netdata.utils.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class Uploader {
    /**
     * Created lazily by get() and shared by every caller, so all uploads go through one oss
     * client.
     */
    private static Uploader instance;
    /**
     * Bound to the main looper so single-file callbacks run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private static final String STS_SERVER_URL = "https://api.repair.example/api/app/v1/system/sts";
    private static final String OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";
    private static final String OSS_CALLBACK_URL = "http://oss-demo.aliyuncs.com:23450";
    private static final String OSS_URL = "https://media.repair.example/";
    private static final String OSS_PATH = "sts/wb/pz/";
    private static final String BUCKET_NAME = "repair-media";
    /**
     * Replaced on every initOss call and null until the first STS reply arrives, so the
     * uploadByOss methods must only run after initOss.
     */
    private OSS oss;

    private Uploader() {
    }

    public static Uploader get() {
        if (instance == null) {
            instance = new Uploader();
        }
        return instance;
    }

    /**
     * The provider hands back the same four values each time the SDK asks, so requests use the
     * latest STS reply until the next initOss call. The client allows 60 s timeouts, up to 10
     * concurrent requests and 3 retries.
     */
    private Uploader initOss(Context context, String ak, final String sk, final String token, final String expiration) {
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                return new OSSFederationToken(ak, sk, token, expiration);
            }
        };

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(60 * 1000); // connection timeout
        conf.setSocketTimeout(60 * 1000); // socket timeout
        conf.setMaxConcurrentRequest(10); // max concurrent requests
        conf.setMaxErrorRetry(3); // retries on error

        String endpoint = AppUtil.serverUrl(OSS_ENDPOINT);
        conf.setIpWithHeader(android.net.Uri.parse(endpoint).getHost()); // the Host the SDK sends to an address endpoint
        oss = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);

        // SDK logging is switched on again on every initOss call.
        OSSLog.enableLog();
        return this;
    }

    /**
     * onStart fires on the caller's thread before the credential request. Unlike the single-file
     * overload, onError here is not posted through mHandler.
     */
    public void upload(RxAppCompatActivity context, List<String> pathList, MultiUploadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        TTHttp.get(context, new SaaSCallback<OssStsData>() {
            @Override
            public void onError(int errorCode, Throwable e) {
                super.onError(errorCode, e);
                Logger.e("upload->" + e.getMessage());
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onNext(OssStsData ossStsData) {
                // Each successful STS reply rebuilds the client before the batch starts, so every
                // batch runs with freshly issued credentials.
                initOss(context.getApplicationContext(),
                        ossStsData.getAccessKeyId(),
                        ossStsData.getAccessKeySecret(),
                        ossStsData.getSecurityToken(),
                        ossStsData.getExpiration());
                uploadByOss(pathList, callback);
            }

            @Override
            public Observable postApi(SaaSHttpService api) {
                // Supplies the request TTHttp runs, authenticated with the saved login token.
                return api.getOssSts(SaveCache.getToken());
            }
        });

    }

    public void upload(RxAppCompatActivity context, String localFile, UploadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        TTHttp.get(context, new SaaSCallback<OssStsData>() {
            @Override
            public void onError(int errorCode, Throwable e) {
                super.onError(errorCode, e);
                Logger.e("upload->" + e.getMessage());
                // Posted to the main thread so error() arrives on the same thread as the other
                // single-file callbacks.
                mHandler.post(() -> {
                    if (callback != null) {
                        callback.error();
                    }
                });
            }

            @Override
            public void onNext(OssStsData ossStsData) {
                initOss(context.getApplicationContext(),
                        ossStsData.getAccessKeyId(),
                        ossStsData.getAccessKeySecret(),
                        ossStsData.getSecurityToken(),
                        ossStsData.getExpiration());
                uploadByOss(localFile, callback);
            }

            @Override
            public Observable postApi(SaaSHttpService api) {
                return api.getOssSts(SaveCache.getToken());
            }
        });
    }

    /**
     * Returns the SDK task so a caller can cancel it or wait on it. Progress, success and error
     * are all delivered through mHandler.
     */
    public OSSAsyncTask uploadByOss(String localFile, UploadCallback callback) {
        // 构造上传请求。

        File file = new File(localFile);
        // The key is the time-based name from getFileName, not a digest of the file's contents.
        String fileMd5 = getFileName(file);
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, fileMd5, file.getAbsolutePath());

        // 异步上传时可以设置进度回调。
        put.setProgressCallback((request, currentSize, totalSize) -> mHandler.post(() -> {
            if (callback != null) {
                // Float math keeps the fraction before the cast; for example, 512 of 2048 bytes
                // gives 100F * 512 / 2048 = 25.0, which becomes 25.
                int progress = (int) (100F * currentSize / totalSize);
                callback.onProgress(progress);
            }
        }));


        return oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mHandler.post(() -> {
                    if (callback != null) {
                        // Public URL is OSS_URL (after the app.server setting) followed by the object key built in getFileName.
                        callback.success(AppUtil.serverUrl(OSS_URL).concat(request.getObjectKey()));
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // only one of the two exceptions is usually set
                Logger.e("upload->" + (clientExcepion != null ? clientExcepion.getMessage() : String.valueOf(serviceException)));
                mHandler.post(() -> {
                    if (callback != null) {
                        callback.error();
                    }
                });
            }
        });
    }

    /**
     * Builds OSS_PATH + md5(current millis + "_" + name) + "_tt_app" + extension. The same name
     * uploaded in the same millisecond yields the same key.
     */
    private String getFileName(File file) {
        String filename = file.getName();
        // lastIndexOf takes only the final suffix: "a.tar.gz" gives ".gz", a name without a dot
        // gives an empty extension, and ".nomedia" keeps the whole name as its extension.
        int dotIndex = filename.lastIndexOf(".");
        String last = dotIndex >= 0 ? filename.substring(dotIndex) : "";
        return OSS_PATH + MD5Util.md5Decode32(System.currentTimeMillis() + "_" + filename) + "_tt_app" + last;
    }

    /**
     * 多文件上传。
     */
    public void uploadByOss(List<String> pathList, MultiUploadCallback callback) {

        // Uploads run one after another, blocking, on this thread; onSuccess and onError fire on
        // it, not the main thread.
        new Thread(() -> {
            // The first exception from any put ends the loop and only onError fires. Files already
            // stored stay in the bucket, but their URLs are not reported.
            try {
                // URLs are collected in the same order as pathList.
                List<String> urlList = new ArrayList<>();
                for (String path : pathList) {
                    File file = new File(path);
                    String fileMd5 = getFileName(file);
                    PutObjectRequest putObjectRequest = new PutObjectRequest(BUCKET_NAME, fileMd5, file.getAbsolutePath());
                    // Blocking put; the next file starts only after this one finishes or throws.
                    oss.putObject(putObjectRequest);
                    String url = AppUtil.serverUrl(OSS_URL).concat(putObjectRequest.getObjectKey());
                    urlList.add(url);
                }
                // With an empty pathList, onSuccess receives an empty list right after the thread
                // starts.
                if (callback != null) {
                    callback.onSuccess(urlList);
                }
            } catch (Exception e) {
                Logger.e("uploader->" + e.toString());
                if (callback != null) {
                    callback.onError();
                }
            }
        }).start();
    }

    /**
     * Single-file callbacks: onStart runs on the calling thread, and the other three are posted to
     * the main thread.
     */
    public interface UploadCallback {
        void onStart();

        void onProgress(int progress);

        void success(String url);

        void error();
    }

    /**
     * Multi-file callbacks: onSuccess gets one URL per input path, in input order.
     */
    public interface MultiUploadCallback {
        void onStart();

        void onSuccess(List<String> urls);

        void onError();
    }
}
