/*
 * Reports connectivity through the system ConnectivityManager, taken from the application context
 * everywhere except getNetworkState, which uses the caller's context. One check looks only at the
 * active network and another turns that network into a small code. Two version-specific checks
 * look for any connected network: one scans just WiFi and mobile, the other scans every network.
 */
package com.belrofen.earnmoney.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.belrofen.earnmoney.application.MyApplication;

public class NetWorkUtils {

    private static ConnectivityManager manager() {
        return (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = manager().getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型：0 无网络，1 WiFi，2 移动网络，3 其他
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Connected types other than WiFi and mobile, such as ethernet, fall through to 3.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        return 3;
    }

    /**
     * API 21 以下：WiFi 或移动网络任一连上
     */
    public static boolean checkState_21() {
        ConnectivityManager cm = manager();
        // Either lookup may return null, for example on a device without that radio, so both are
        // null-checked.
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected());
    }

    /**
     * API 21 及以上：遍历所有网络，任一连上
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean checkState_21orNew() {
        ConnectivityManager cm = manager();
        // Returns on the first connected network; an empty array gives false.
        for (Network network : cm.getAllNetworks()) {
            NetworkInfo info = cm.getNetworkInfo(network);
            if (info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }
}
