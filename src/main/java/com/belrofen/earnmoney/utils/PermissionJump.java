/*
 * Opens a device maker's permission screen for this app, falling back to the system app-details
 * screen. Each go* method builds either an explicit-component intent or an action intent carrying
 * this app's package name, then passes it to start. start first checks that some activity resolves
 * the intent. Every launch goes through the application context, so FLAG_ACTIVITY_NEW_TASK is
 * always added.
 */
package com.belrofen.earnmoney.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.belrofen.earnmoney.application.MyApplication;

/**
 * 跳转到各厂商的权限管理页，找不到时跳转到系统的应用详情页
 */
public class PermissionJump {

    public static void goHuaWeiMainager() {
        start(component("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
    }

    public static void goVivoMainager() {
        Intent intent = component("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
        // The vivo intent carries an action on top of its explicit component, plus a second
        // package extra under "packagename" beside the "packageName" that component already added.
        intent.setAction("secure.intent.action.softPermissionDetail");
        intent.putExtra("packagename", packageName());
        start(intent);
    }

    public static void goOppoMainager() {
        start(component("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity"));
    }

    public static void goCoolpadMainager() {
        start(component("com.yulong.android.security", "com.yulong.android.seccenter.tabbarmain"));
    }

    public static void goMeizuMainager() {
        // Meizu and Xiaomi are reached by action rather than by component, so the system picks the
        // handling activity.
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", packageName());
        start(intent);
    }

    public static void goXiaoMiMainager() {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", packageName());
        start(intent);
    }

    public static void goSangXinMainager() {
        // No maker screen is tried here; the app-details screen opens straight away.
        goIntentSetting();
    }

    /**
     * 系统的应用详情页
     */
    public static void goIntentSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName(), null));
        // Needed because startActivity is called on the application context, not on an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getContext().startActivity(intent);
    }

    private static Intent component(String pkg, String cls) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, cls));
        // Every component intent carries the package name under "packageName", and callers may add
        // more extras afterwards.
        intent.putExtra("packageName", packageName());
        return intent;
    }

    private static String packageName() {
        return MyApplication.getContext().getPackageName();
    }

    /**
     * Starts the maker's screen if some activity handles it, else the app-details screen.
     */
    private static void start(Intent intent) {
        Context context = MyApplication.getContext();
        // Without this check startActivity would throw ActivityNotFoundException on devices that
        // lack the maker's screen.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            goIntentSetting();
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
