/*
 * Wraps one private SharedPreferences file in typed get and put calls. getInstance lazily builds a
 * shared instance from the application context under the class lock. The public constructor can
 * still make more instances, all over the same file. Every put except putIntAync commits
 * synchronously; getters return the given default when the key is absent.
 */
package com.belrofen.earnmoney.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrofen.earnmoney.application.MyApplication;

/**
 * SharedPreferences 封装，所有实例读写同一个文件 FILE_NAME。
 */
public class PreferencesUtils {
    public static final String FILE_NAME = "earnmoney_config";
    private static PreferencesUtils instance;
    private final SharedPreferences sp;

    public PreferencesUtils(Context context) {
        // Taking the application context keeps an instance from holding on to an activity.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesUtils getInstance() {
        if (instance == null) {
            instance = new PreferencesUtils(MyApplication.getContext());
        }
        return instance;
    }

    public void putString(String key, String value) {
        // The boolean that commit returns is dropped, so a failed write goes unnoticed here.
        sp.edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    /**
     * 异步写入(apply)，不等磁盘
     */
    public void putIntAync(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
