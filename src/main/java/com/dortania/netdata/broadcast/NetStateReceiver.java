/*
 * Listens for connectivity-change broadcasts, checks whether a network is available through
 * AppUtil, logs the result and keeps it in a static flag. Each broadcast then posts a
 * NetStateEvent carrying that flag on the default EventBus. getReceiver hands out one shared
 * receiver instance.
 */
package com.dortania.netdata.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.dortania.netdata.http.NetStateEvent;
import com.dortania.netdata.utils.AppUtil;

import org.greenrobot.eventbus.EventBus;

public class NetStateReceiver extends BroadcastReceiver {
    private static final String TAG = NetStateReceiver.class.getSimpleName();
    private static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Static so it outlives individual receiver instances; starts false, so events sent before any
     * connectivity broadcast report no network.
     */
    private static boolean isNetAvailable = false; // 网络是否连接
    private static BroadcastReceiver mBroadcastReceiver;

    public static BroadcastReceiver getReceiver() {
        if (mBroadcastReceiver == null) {
            synchronized (NetStateReceiver.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (mBroadcastReceiver == null) {
                    mBroadcastReceiver = new NetStateReceiver();
                }
            }
        }
        return mBroadcastReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Replaces the shared instance with the one the system invoked, so later getReceiver calls
        // return it.
        mBroadcastReceiver = this;
        // 如果相等的话就说明网络状态发生了变化
        if (intent.getAction().equalsIgnoreCase(ANDROID_NET_CHANGE_ACTION)) {
            if (!AppUtil.isNetworkAvailable(context)) {
                Logger.e(getClass().getName(), "<--- network disconnected --->");
                isNetAvailable = false;
            } else {
                Logger.e(getClass().getName(), "<--- network connected --->");
                isNetAvailable = true;
            }
        }
        // Posted for every intent, even other actions, which then carry the last stored flag
        // unchanged.
        NetStateEvent netStateEvent = new NetStateEvent();
        netStateEvent.setNetworkAvailable(isNetAvailable);
        EventBus.getDefault().post(netStateEvent);
    }
}
