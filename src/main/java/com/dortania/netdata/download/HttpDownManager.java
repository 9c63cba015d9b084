/*
 * Streams each download straight into its save file and records progress on the DownInfo, with one
 * running OkHttp call per info kept in the calls map. startDown registers and enqueues the call,
 * the callback writes the body through save, and finished then drops the entry. pause and stopDown
 * remove and cancel the call through cancel, so the callback sees a cancelled call and reports no
 * error.
 */
package com.dortania.netdata.download;

import android.os.Handler;
import android.os.Looper;

import com.dortania.netdata.listener.HttpDownOnNextListener;
import com.dortania.netdata.utils.AppUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载管理: downloads a url to DownInfo's save path, with pause (keeps what was read and resumes
 * with a Range request) and stop (cancels and deletes the partial file). Listener calls are made
 * on the main thread.
 */
public class HttpDownManager {
    /**
     * Volatile so the double-checked lazy creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile HttpDownManager INSTANCE;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Running calls per DownInfo; every access goes through a synchronized method.
     */
    private final Map<DownInfo, Call> calls = new HashMap<>();

    private HttpDownManager() {
    }

    public static HttpDownManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpDownManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpDownManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Starts the download, or resumes it after pause. Does nothing while it is running.
     */
    public synchronized void startDown(DownInfo info) {
        if (info == null || calls.containsKey(info)) {
            return;
        }
        File file = new File(info.getSavePath());
        // Resume only if the file holds exactly the recorded bytes: readLength 5000 with a
        // 3000-byte or missing file resets to 0 and fetches everything.
        if (info.getReadLength() > 0 && file.length() != info.getReadLength()) {
            info.setReadLength(0);
        }
        Request.Builder request = new Request.Builder().url(AppUtil.serverUrl(info.getUrl()));
        if (info.getReadLength() > 0) {
            // For readLength 5000 this asks for bytes=5000-, the rest of the file from that
            // offset.
            request.header("Range", "bytes=" + info.getReadLength() + "-");
        }
        Call call = client.newCall(request.build());
        // Registered before enqueue so a pause right after startDown finds the call.
        calls.put(info, call);
        info.setState(DownInfo.DownState.START);
        notify(info, l -> l.onStart());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finished(info, call);
                // Cancelled calls also land here; only a failure nobody cancelled is reported.
                if (!call.isCanceled()) {
                    fail(info, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    save(info, call, response);
                } catch (IOException e) {
                    if (!call.isCanceled()) {
                        fail(info, e);
                    }
                } finally {
                    response.close();
                    // Runs whether save succeeded, threw, or was cut short by a cancel.
                    finished(info, call);
                }
            }
        });
    }

    /**
     * Stops reading and keeps what was read, for startDown to resume.
     */
    public void pause(DownInfo info) {
        // Only a running call becomes PAUSE; readLength and the file stay as they are for the
        // Range request.
        if (cancel(info)) {
            info.setState(DownInfo.DownState.PAUSE);
            notify(info, HttpDownOnNextListener::onPuase);
        }
    }

    /**
     * Cancels the download and deletes the partial file.
     */
    public void stopDown(DownInfo info) {
        cancel(info);
        // Set even when no call was running, unlike pause.
        info.setState(DownInfo.DownState.STOP);
        info.setReadLength(0);
        if (info.getSavePath() != null) {
            new File(info.getSavePath()).delete();
        }
        notify(info, HttpDownOnNextListener::onStop);
    }

    private synchronized boolean cancel(DownInfo info) {
        Call call = calls.remove(info);
        if (call == null) {
            return false;
        }
        call.cancel();
        return true;
    }

    private synchronized void finished(DownInfo info, Call call) {
        // Identity check: after a pause and a quick restart the map holds a newer call for this
        // info, which the old call's late callback must not remove.
        if (calls.get(info) == call) {
            calls.remove(info);
        }
    }

    private void save(DownInfo info, Call call, Response response) throws IOException {
        // A non-2xx status, e.g. 404 or 416, is thrown as an IOException so the callback reports
        // it through fail.
        if (!response.isSuccessful()) {
            throw new IOException("下载失败: HTTP " + response.code());
        }
        ResponseBody body = response.body();
        long offset = info.getReadLength();
        // Resuming relies on a 206 Partial Content reply; a 200 carries the whole file, so writing
        // restarts at byte 0.
        if (offset > 0 && response.code() != 206) {
            // the server ignored the range: start over
            offset = 0;
        }
        long length = body.contentLength();
        // contentLength counts only the bytes still to come, so the total is offset plus it: 5000
        // + 15000 = 20000; an unknown length stays -1.
        info.setCountLength(length < 0 ? -1 : offset + length);
        info.setState(DownInfo.DownState.DOWN);
        File file = new File(info.getSavePath());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Truncating to offset drops any bytes past the resume point, or the whole old file on
            // a restart.
            out.setLength(offset);
            out.seek(offset);
            byte[] buf = new byte[8192];
            int n;
            long read = offset;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                read += n;
                // Updated after each chunk, so it matches the file length that startDown checks on
                // resume.
                info.setReadLength(read);
                if (info.isUpdateProgress()) {
                    long r = read, c = info.getCountLength();
                    notify(info, l -> l.updateProgress(r, c));
                }
            }
        }
        // A cancel that ends the stream without an exception must not announce FINISH.
        if (call.isCanceled()) {
            return;
        }
        info.setState(DownInfo.DownState.FINISH);
        notify(info, l -> {
            l.onNext(info);
            l.onComplete();
        });
    }

    private void fail(DownInfo info, IOException e) {
        info.setState(DownInfo.DownState.ERROR);
        notify(info, l -> l.onError(e));
    }

    private void notify(DownInfo info, Notice notice) {
        HttpDownOnNextListener<DownInfo> listener = info.getListener();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> notice.send(listener));
        }
    }

    private interface Notice {
        void send(HttpDownOnNextListener<DownInfo> listener);
    }
}
