/*
 * Static helpers around the running app: service and package checks, the version name, the device
 * id stored through SPUtils, and notification channel setup. The version and package name come
 * from the application context, so they work without an activity.
 */
package com.belrofen.earnmoney.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.belrofen.earnmoney.application.MyApplication;

public class AppUtils {

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Passing Integer.MAX_VALUE asks for every running service. On Android 8.0 and later the
        // system reports only this app's own services. The class name must match exactly, in its
        // fully qualified form.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppExist(Context context, String packageName) {
        return SystemUtil.isAppInstalled(context, packageName);
    }

    /**
     * 版本名，如 "1.0.0"
     */
    public static String getAppVersionNumber() {
        Context context = MyApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, signals that the lookup failed, so callers can
            // concatenate without a check.
            return "";
        }
    }

    /**
     * 设备指纹 SDK 的初始化：SDK 未接入，以本机生成的设备标识作为 cdid 存入 SP "DeviceID"
     */
    public static void initSMSdk(Context context) {
        // The context argument is not used; the id comes from SystemUtil.getUniqueId.
        SPUtils.setDeviceID(SystemUtil.getUniqueId());
    }

    public static String getPackageName() {
        return MyApplication.getContext().getPackageName();
    }

    /**
     * Call this only on API 26 or later. The annotation quiets lint but adds no runtime guard, and
     * NotificationChannel does not exist on older versions.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(NotificationManager manager, String id, String name, int importance, String description) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setDescription(description);
        manager.createNotificationChannel(channel);
    }
}
