/*
 * A singleton, created on the first getInstance, that measures and clears caches through the
 * application context taken at that moment. Sizes come from FileUtil summed over both cache dirs.
 * Glide's caches are cleared through Glide.get, each on the thread Glide requires, while the app's
 * own dirs are emptied on the calling thread.
 */
package com.belrofen.earnmoney.utils.glide;

import android.content.Context;
import android.os.Looper;

import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.utils.FileUtil;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小与清除：Glide 的磁盘缓存（在应用缓存目录下）和内存缓存，以及应用自己的缓存目录
 */
public class CacheUtil {
    private static CacheUtil sInstance;
    private final Context mContext = MyApplication.getContext();

    public static synchronized CacheUtil getInstance() {
        if (sInstance == null) {
            sInstance = new CacheUtil();
        }
        return sInstance;
    }

    /**
     * Size of the internal and external cache dirs (Glide's disk cache lives in the internal
     * one), e.g. "1.25MB".
     */
    public String getCacheSize() {
        double size = FileUtil.getFileSize(mContext.getCacheDir());
        File external = mContext.getExternalCacheDir();
        if (external != null) {
            size += FileUtil.getFileSize(external);
        }
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 at each step and stops at GB: 1310720 bytes becomes 1280 KB, then 1.25,
        // shown as "1.25MB".
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new DecimalFormat("0.00").format(size) + units[i];
    }

    /**
     * Glide 磁盘缓存，须在子线程清除
     */
    public void cleanCacheDisk() {
        // Starts a new thread on every call and returns without waiting for the clearing to
        // finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(mContext).clearDiskCache();
            }
        }).start();
    }

    /**
     * Deletes everything in the app's own cache dirs.
     */
    public void clearCacheDiskSelf() {
        clearDir(mContext.getCacheDir());
        clearDir(mContext.getExternalCacheDir());
    }

    /**
     * Glide 内存缓存，只能在主线程清除
     */
    public void clearCacheMemory() {
        // Called off the main thread, it does nothing and reports nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(mContext).clearMemory();
        }
    }

    private static void clearDir(File dir) {
        // A null dir, such as missing external storage, or a failed listing leaves nothing to
        // delete; the dir itself is always kept.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtil.delete(child);
            }
        }
    }
}
