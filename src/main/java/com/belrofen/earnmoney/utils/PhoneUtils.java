/*
 * Gathers device facts: whether an su binary is present, brand, Android release and model from
 * Build, SIM slot count, and a per-slot IMEI chosen by API level. Nothing is cached, so each call
 * asks the system again.
 */
package com.belrofen.earnmoney.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.belrofen.earnmoney.application.MyApplication;

import java.io.File;

/**
 * 设备信息（微信登录上报）
 */
public class PhoneUtils {

    /**
     * 常见位置有 su 即视为已 root
     */
    public static boolean isRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/sbin/su"};
        for (String path : paths) {
            // The first existing path returns true; only existence is checked, not whether the
            // file can run.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 卡槽数
     */
    public static int getSimCount() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelephonyManager tm = (TelephonyManager) MyApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getPhoneCount();
        }
        // Before API 23 there is no slot-count call, so one slot is assumed.
        return 1;
    }

    /**
     * 指定卡槽的 IMEI；无权限或系统不给时返回 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context, int slot) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // API 26 and up use getImei(slot) and API 23 to 25 use getDeviceId(slot); older
            // versions ignore slot and call getDeviceId().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei(slot);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imei = tm.getDeviceId(slot);
            } else {
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // A SecurityException and a null answer both end as "", so callers never get null.
        return imei == null ? "" : imei;
    }
}
