/*
 * Answers connectivity questions from the active network info: whether a connected network exists
 * and whether it is Wi-Fi. A missing manager or no active network reads as not connected.
 */
package com.quanevan.cheese.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public final class NetworkUtils {

    private NetworkUtils() {
        throw new IllegalStateException();
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationHolder.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * 当前连接是否为 WiFi
     */
    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        // Only the active network is checked, so Wi-Fi that is connected but not active reads as
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Same result as isWifiConnected.
     */
    public static boolean isWifi() {
        return isWifiConnected();
    }
}
