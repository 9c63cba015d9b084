/*
 * Process-wide registry of running OSS upload tasks by key, so that other code can later look them
 * up, cancel them or forget them. The single instance is built by the holder class on first use of
 * getInstance.
 */
package com.app.tuotuorepair.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

import java.util.HashMap;
import java.util.UUID;

public class OssTaskManager {

    private HashMap<String, OSSAsyncTask> taskHashMap;

    private OssTaskManager(){
        taskHashMap = new HashMap<>();
    }

    static class InnerInstance{
        private static OssTaskManager INSTANCE = new OssTaskManager();
    }

    public static OssTaskManager getInstance(){
        return InnerInstance.INSTANCE;
    }

    /**
     * 缓存上传线程
     * @param key 任务唯一标识
     */
    public OssTaskManager addOssTask(String key, OSSAsyncTask ossAsyncTask) {
        if (taskHashMap != null) {
            // A repeated key replaces the stored task without cancelling the earlier one.
            taskHashMap.put(key, ossAsyncTask);
        }
        return this;
    }

    public String addOssTaskWithAutoKey(OSSAsyncTask ossAsyncTask) {
        // The key is the MD5 of this thread's CPU time plus a random UUID; the caller keeps it to
        // cancel the task later.
        String key = MD5Util.md5Decode32(SystemClock.currentThreadTimeMillis() + UUID.randomUUID().toString());
        addOssTask(key, ossAsyncTask);
        return key;
    }

    public OssTaskManager removeOssTask(String key) {
        if (taskHashMap != null && !TextUtils.isEmpty(key)) {
            taskHashMap.remove(key);
        }
        return this;
    }

    /**
     * An empty or null key returns null without touching the map.
     */
    public OSSAsyncTask getTask(String key) {
        if (TextUtils.isEmpty(key))return null;
        return taskHashMap.get(key);
    }

    /**
     * Cancels if the task is found and then removes it; an unknown key leaves the map unchanged.
     */
    public OssTaskManager cancelTask(String key) {
        OSSAsyncTask task = getTask(key);
        if (task != null) {
            task.cancel();
        }
        removeOssTask(key);
        return this;
    }

    public OssTaskManager removeAllTasks() {
        // Clears the references only; the tasks themselves are not cancelled.
        taskHashMap.clear();
        return this;
    }


}
