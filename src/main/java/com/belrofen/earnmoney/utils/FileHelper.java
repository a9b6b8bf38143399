/*
 * Gives the path of the app's external apk folder and saves bitmaps into the system gallery.
 */
package com.belrofen.earnmoney.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.belrofen.earnmoney.application.MyApplication;

import java.io.File;

/**
 * 下载目录与相册
 */
public class FileHelper {

    /**
     * The app's external files dir "apk" (FileProvider path "apk/"), created when missing. Ends
     * with a separator so callers append the file name.
     */
    public static String getDownloadApkCachePath() {
        File dir = MyApplication.getContext().getExternalFilesDir("apk");
        // The mkdirs result is ignored, and an existing directory is fine.
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /**
     * 保存图片到系统相册
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        String name = "IMG_" + System.currentTimeMillis();
        // insertImage returns the new item's uri string, or null when it fails, which is why the
        // result is checked against null.
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null) != null;
    }
}
