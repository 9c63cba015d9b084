/*
 * Wraps a Baidu LocationClient in a process-wide singleton that fetches one location fix at a time
 * and delivers it to every callback registered under a caller-chosen key. Callers enter through
 * start, which waits 500 ms through the Handler so a burst of calls becomes one request, or
 * through refresh, which starts at once and arms a 15-second timeout. startLocation asks Dexter
 * for both location permissions and starts the client only if both are granted. The listener stops
 * the client after each result and reports success or error. Those two paths notify the pending
 * callbacks and then drop them, so each registration gets one answer. Denial and rationale prompts
 * are sent through the same Handler before they reach the callbacks.
 */
package com.app.tuotuorepair.util;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.utils.GsonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class LbsManager {
    /**
     * Created lazily by getInstance and kept for the life of the process, so the context passed on
     * the first call is the one this instance holds.
     */
    public static LbsManager INSTANCE;
    private        Context    mContext;

    /**
     * Pending requests by key. A key stays here until a success or error result is delivered or
     * unRegister removes it, and while it is present, start and refresh calls with the same key
     * are ignored.
     */
    private HashMap<String, LbsRefreshCallback> cacheCallbacks;
    LocationClient mLocationClient;
    Handler        mHandler;

    private static final int LOCATION = 10002;
    private static final int LOCATION_TIMER_DELAY = 10003;
    private static final int LOCATION_DENIED = 10004;
    private static final int LOCATION_CONTINUE_PERMISSION = 10005;

    private LbsManager(Context context) {
        this.mContext = context;
        cacheCallbacks = new HashMap<>();

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // bd09ll makes the SDK return Baidu-system coordinates, which is the input form
        // MapUtil.bdToGaoDe converts from.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setNeedNewVersionRgc(true);

        /**
         * 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
         */
        option.setLocationNotify(false);

        /**
         * 可选，定位SDK内部是一个service，并放到了独立进程。
         * 设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
         */
        option.setIgnoreKillProcess(false);
        // The client is built on the application context; mContext, as passed in, is used only for
        // the Dexter permission check.
        mLocationClient = new LocationClient(context.getApplicationContext());

        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onLocDiagnosticMessage(int i, int i1, String s) {
                super.onLocDiagnosticMessage(i, i1, s);
                Logger.e(i + i1 + s);
            }

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {
                    Logger.e("LbsManager:onReceiveLocation->" + GsonTool.getGson().toJson(bdLocation));
                }
                // Stopping after every result makes each start of the client yield a single fix;
                // the next request starts it again through startLocation.
                mLocationClient.stop();
                // 167: location failed on the server side
                if (bdLocation != null && bdLocation.getLocType() != 167) {
                    onRefreshSuccess(bdLocation);
                } else {
                    onRefreshError();
                }
            }
        });
        mLocationClient.setLocOption(option);

        // A Handler built without a Looper binds to the constructing thread's looper, so
        // getInstance must first run on a Looper thread, and every delayed callback dispatch below
        // runs on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case LOCATION:
                        startLocation();
                        break;
                    case LOCATION_TIMER_DELAY:
                        onRefreshError();
                        break;
                    case LOCATION_DENIED:
                        onDeniedCallback();
                        break;
                    case LOCATION_CONTINUE_PERMISSION:

                        PermissionToken permissionToken = (PermissionToken) msg.obj;
                        onPermissionShouldBeShownCallback(permissionToken);
                        break;
                }
            }
        };
    }

    /**
     * Removing any pending timeout first re-arms rather than stacks: two refresh calls 5 s apart
     * give one error callback 15 s after the second, not two.
     */
    void sendTimerBoom() {
        if (mHandler != null) {
            mHandler.removeMessages(LOCATION_TIMER_DELAY);
            mHandler.sendEmptyMessageDelayed(LOCATION_TIMER_DELAY, 15 * 1000);
        }
    }

    /**
     * Cancels the timeout so a late timer cannot follow success with an error. Keys are collected
     * and removed after the loop because removing from the map while iterating its keySet would
     * throw ConcurrentModificationException.
     */
    void onRefreshSuccess(BDLocation location) {
        if (mHandler != null) {
            mHandler.removeMessages(LOCATION_TIMER_DELAY);
        }
        List<String> keys = new ArrayList<>();
        if (cacheCallbacks != null) {
            Set<String> keySet = cacheCallbacks.keySet();
            for (String key : keySet) {
                LbsRefreshCallback callback = cacheCallbacks.get(key);
                if (callback != null) {
                    keys.add(key);
                    callback.onLocation(location);
                }
            }
        }

        //移除map中key
        removeKey(keys, cacheCallbacks);
    }

    /**
     * Used for SDK failures, a null result and the timeout message alike; as with success, only
     * callbacks that were actually notified are removed.
     */
    void onRefreshError() {
        List<String> keys = new ArrayList<>();
        if (cacheCallbacks != null) {
            Set<String> keySet = cacheCallbacks.keySet();
            for (String key : keySet) {
                LbsRefreshCallback callback = cacheCallbacks.get(key);
                if (callback != null) {
                    keys.add(key);
                    callback.onError();
                }
            }
        }

        //移除map中key
        removeKey(keys, cacheCallbacks);
    }

    /**
     * Callbacks stay registered here, and the call to onRefreshError then gives each of them
     * onError and removes it, so a denied caller sees onDenied followed by onError.
     */
    void onDeniedCallback() {
        Logger.e("lbs->权限拒绝");

        if (cacheCallbacks != null) {
            Set<String> keySet = cacheCallbacks.keySet();
            for (String key : keySet) {
                LbsRefreshCallback callback = cacheCallbacks.get(key);
                if (callback != null) {
                    callback.onDenied();
                }
            }
        }

        onRefreshError();
    }

    /**
     * Callbacks are not removed here, so a caller that continues or cancels the token still
     * receives the result that follows.
     */
    void onPermissionShouldBeShownCallback(PermissionToken token) {
        Logger.e("lbs->onPermissionRationaleShouldBeShown");

        if (cacheCallbacks != null) {
            Set<String> keySet = cacheCallbacks.keySet();
            for (String key : keySet) {
                LbsRefreshCallback callback = cacheCallbacks.get(key);
                if (callback != null) {
                    callback.onPermissionRationaleShouldBeShown(token);
                }
            }
        }
    }

    /**
     * Shared removal step for both result paths; a null map makes it a no-op.
     */
    private <T> void removeKey(List<String> keys, HashMap<String, T> map) {
        for (String key : keys) {
            if (map != null) {
                map.remove(key);
            }
        }
    }

    /**
     * Not synchronized; the first caller's context is the one kept.
     */
    public static LbsManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new LbsManager(context);
        }
        return INSTANCE;
    }

    public interface LbsRefreshCallback {
        void onLocation(BDLocation bdLocation);

        void onError();

        void onDenied();

        void onPermissionRationaleShouldBeShown(PermissionToken permissionToken);
    }

    /**
     * 接口自启动
     *
     * @param key      唯一标识-用于去重
     * @param callback 回调
     */
    public LbsManager start(String key, LbsRefreshCallback callback) {
        // Only a new key schedules a fetch. A duplicate key keeps the first callback and schedules
        // nothing. No timeout is armed on this path, so the request ends on a result, a denial, or
        // a timer armed by a later refresh.
        if (cacheCallbacks != null) {
            LbsRefreshCallback temp = cacheCallbacks.get(key);
            if (temp == null) {
                cacheCallbacks.put(key, callback);

                sendLocationDelayed();
            }
        }
        return this;
    }

    /**
     * Debounce: three start calls with different keys within 500 ms lead to one permission check
     * and one fix, which is delivered to all three callbacks.
     */
    private void sendLocationDelayed() {
        if (mHandler != null) {
            mHandler.removeMessages(LOCATION);
            mHandler.sendEmptyMessageDelayed(LOCATION, 500);
        }
    }

    /**
     * 手动刷新位置
     *
     * @param key      唯一标识-用于去重
     * @param callback 回调
     */
    public LbsManager refresh(String key, LbsRefreshCallback callback) {
        // Same key rule as start, but the fetch begins at once and the 15-second timeout is armed.
        if (cacheCallbacks != null) {
            LbsRefreshCallback temp = cacheCallbacks.get(key);
            if (temp == null) {
                cacheCallbacks.put(key, callback);

                startLocation();
                sendTimerBoom();
            }
        }
        return this;
    }

    /**
     * Dexter checks both permissions; a full grant starts the client, anything less posts the
     * denied message.
     */
    private void startLocation() {
        Dexter.withContext(mContext)
                .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            Logger.e("lbs->granted");
                            if (mLocationClient != null) {
                                mLocationClient.start();
                            }
                        } else {
                            if (mHandler != null) {
                                // Pending denials are collapsed so that several quick checks give
                                // a single onDenied round.
                                mHandler.removeMessages(LOCATION_DENIED);
                                mHandler.sendEmptyMessageDelayed(LOCATION_DENIED, 500);
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The token travels in msg.obj; if a rationale is posted twice within 500
                        // ms, only the later token reaches the callbacks.
                        if (mHandler != null) {
                            mHandler.removeMessages(LOCATION_CONTINUE_PERMISSION);
                            Message message = Message.obtain();
                            message.obj = token;
                            message.what = LOCATION_CONTINUE_PERMISSION;
                            mHandler.sendMessageDelayed(message, 500);
                        }
                    }
                }).check();
    }

    /**
     * Drops only this caller's callback; a fetch already running continues for the other keys.
     */
    public LbsManager unRegister(String key) {
        if (cacheCallbacks != null) {
            cacheCallbacks.remove(key);
        }
        return this;
    }
}
