/*
 * Carries a single network-availability flag, readable through the public field or the getter.
 */
package com.dortania.netdata.http;

/**
 * 网络状态监听对象
 */
public class NetStateEvent {
    public boolean isNetworkAvailable;

    public void setNetworkAvailable(boolean isNetworkAvailable) {
        this.isNetworkAvailable = isNetworkAvailable;
    }

    public boolean isNetworkAvailable() {
        return isNetworkAvailable;
    }
}
