/*
 * Lazily created singleton around one OkHttpClient that downloads a URL, resolved through
 * AppUtil.serverUrl, into a given directory and file name. Each request carries the saved token
 * header plus any caller headers. The call is enqueued, so listener methods run on OkHttp's
 * background thread rather than the caller's. The body is streamed in 2 KB chunks, with percentage
 * progress reported only when the length is known. Success follows the flush, and any exception,
 * including a non-2xx status, goes to onDownloadFailed.
 */
package com.app.tuotuorepair.util;

import com.dortania.netdata.utils.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownUtil {
    private final OkHttpClient okHttpClient;
    private static final String TAG = "OkHttpDownUtil";
    /**
     * Unsynchronized lazy singleton; every download shares one OkHttpClient.
     */
    private static OkHttpDownUtil downloadUtil;

    public static OkHttpDownUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new OkHttpDownUtil();
        }
        return downloadUtil;

    }

    private OkHttpDownUtil() {
        okHttpClient = new OkHttpClient();
    }

    public void download(final String url, Map<String, String> headers, final String destFileDir, final String fileName, final OnDownloadListener listener) {
        Request.Builder builder = new Request.Builder().url(AppUtil.serverUrl(url));
        //全局token
        builder.addHeader("token", SaveCache.getToken());
        // Caller headers are added after the token. addHeader appends, so a caller-supplied token
        // header gives the request two token values rather than replacing the first.
        if (headers != null && headers.size() != 0) {
            Set<String> strings = headers.keySet();
            for (String key : strings) {
                String value = headers.get(key);
                builder.addHeader(key, value);
            }
        }
        Request request = builder.build();
        // enqueue returns at once; the listener must be non-null, since both callbacks use it.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // destFileDir 下载到指定的文件目录
                File dir = new File(destFileDir);
                // The directory is created before the status is checked, so even a failed request
                // can leave it behind.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // FileOutputStream truncates, so an existing file with this name is overwritten
                // once a 2xx response arrives.
                File file = new File(dir, fileName);

                try {
                    // A non-2xx response is closed and turned into an IOException; the catch below
                    // reports it, and no file is opened because fos is created only after this
                    // check.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // For example, sum 1024 of total 4096 gives (1024 / 4096) × 100 = 25. When
                        // the length is unknown (-1), the guard below skips the progress callback.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        if (total > 0)
                            listener.onDownloading(progress);
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                } finally {
                    // Close failures are ignored, so the outcome already reported to the listener
                    // stands.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
