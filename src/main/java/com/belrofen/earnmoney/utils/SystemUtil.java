/*
 * Static helpers over PackageManager, AppOps, usage stats, telephony and the window manager. They
 * check, launch and install apps, validate apk files, read device identifiers, and find the
 * foreground app and the navigation-bar size. Most use the application context from MyApplication,
 * while a few take the caller's context. DeviceUuidFactory stores its result through SPUtils so
 * that later calls return the same id. getUniqueId recomputes its id on every call.
 */
package com.belrofen.earnmoney.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.belrofen.earnmoney.application.MyApplication;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class SystemUtil {
    /**
     * FileProvider authority used for apk uris on API 24 and up; getUriForFile needs it to match
     * an authority declared for the app.
     */
    private static final String FILE_PROVIDER = "com.belrofen.earnmoney.fileprovider";

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra details, since the only thing that matters is whether the
            // lookup throws NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 能解析出包信息的才是完整的 apk
     */
    public static boolean checkAPK(String apkPath) {
        try {
            // An archive the parser cannot read gives null, and any exception during parsing also
            // counts as an incomplete apk.
            return MyApplication.getContext().getPackageManager()
                    .getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否已授予"有权查看使用情况"(usage access)
     */
    public static boolean isNoOption() {
        // Before API 21 there is no usage-access op to check, so the method reports it as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        Context context = MyApplication.getContext();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts; MODE_DEFAULT, where the decision falls to the permission, is
        // reported as not granted.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void startAPP(String packageName) {
        Context context = MyApplication.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package that is missing or has no launcher activity gives null, and then nothing is
        // started.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 设备 IMEI；无权限或系统不给（Android 10 起）时返回 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) MyApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return imei == null ? "" : imei;
    }

    /**
     * 设备 UUID：由 ANDROID_ID 生成，取不到时随机生成；首次生成后保存，之后不变
     */
    @SuppressLint("HardwareIds")
    public static String DeviceUuidFactory() {
        // A stored value wins; an empty string means no UUID has been generated yet.
        String uuid = SPUtils.preferencesUtils.getString("device_uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            String androidId = Settings.Secure.getString(MyApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // 9774d56d682e549c 是部分机型共用的无效值
            if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
                // nameUUIDFromBytes gives a name-based (MD5) UUID, so the same ANDROID_ID always
                // maps to the same UUID.
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            } else {
                uuid = UUID.randomUUID().toString();
            }
            // Saved right away so a random UUID is not replaced by a different one on the next
            // call.
            SPUtils.preferencesUtils.putString("device_uuid", uuid);
        }
        return uuid;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 前台应用包名，需要 usage access；取不到返回 ""
     */
    public static String getTopAppPackageName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            // Looks back over the last 60 seconds and keeps the entry with the latest last-used
            // time. Without usage access the list comes back empty and "" is returned.
            List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - 60 * 1000, now);
            UsageStats top = null;
            if (stats != null) {
                for (UsageStats s : stats) {
                    if (top == null || s.getLastTimeUsed() > top.getLastTimeUsed()) {
                        top = s;
                    }
                }
            }
            return top == null ? "" : top.getPackageName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Older versions ask for the single top running task, and its top activity's package is
        // taken as the foreground app.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks == null || tasks.isEmpty() ? "" : tasks.get(0).topActivity.getPackageName();
    }

    /**
     * 底部（或右侧）导航栏尺寸，没有导航栏时为 (0, 0)
     */
    public static Point getNavigationBarSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point app = new Point();
        Point real = new Point();
        display.getSize(app);
        display.getRealSize(real);
        // getSize leaves out the navigation bar while getRealSize includes it. For example, real
        // 1080x2340 with app 1080x2214 has equal widths, so the second check returns (1080, 126).
        if (app.x < real.x) {
            return new Point(real.x - app.x, app.y);
        }
        if (app.y < real.y) {
            return new Point(app.x, real.y - app.y);
        }
        return new Point();
    }

    /**
     * 由硬件信息和 ANDROID_ID 算出的稳定设备标识
     */
    @SuppressLint("HardwareIds")
    public static String getUniqueId() {
        String androidId = Settings.Secure.getString(MyApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The seed joins the build fields with ANDROID_ID, and a null ANDROID_ID adds the text
        // "null". The id stays the same until one of these inputs changes.
        String seed = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + androidId;
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
    }
}
