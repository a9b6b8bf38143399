/*
 * Small file helpers: suffix parsing from names or urls, recursive delete and size, directory
 * creation, and a uri-to-path lookup through MediaUtility.
 */
package com.belrofen.earnmoney.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * Extension of a file name or url path without the dot, "" when there is none:
     * "http://a/b.apk?x=1" gives "apk".
     */
    public static String getSuffix(String urlOrName) {
        if (urlOrName == null) {
            return "";
        }
        String path = urlOrName;
        // The query is cut off first, so a dot inside it, as in "?v=1.2", is not taken as the
        // extension.
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        // When there is no slash, lastIndexOf returns -1, so the +1 keeps the whole string.
        path = path.substring(path.lastIndexOf('/') + 1);
        int dot = path.lastIndexOf('.');
        // A trailing dot gives "", and a name such as ".nomedia" gives "nomedia".
        return dot >= 0 ? path.substring(dot + 1) : "";
    }

    /**
     * 删除文件或目录（含子文件）
     */
    public static void delete(File file) {
        // listFiles returns null for plain files and missing paths, which ends the recursion
        // there. Children are deleted first because a directory must be empty before it can be
        // deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Length of a file, or the summed length of everything under a directory; 0 if missing.
     */
    public static long getFileSize(File file) {
        File[] children = file.listFiles();
        // This branch covers a plain file, a missing path or an unreadable directory; only a plain
        // file adds its length.
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFileSize(child);
        }
        return size;
    }

    /**
     * 创建目录（不存在时），返回原路径
     */
    public static String checkDirPath(String dir) {
        // A failure to create the directory is not reported; the path is returned either way.
        new File(dir).mkdirs();
        return dir;
    }

    public static String getRealFilePathFromUri(Context context, Uri uri) {
        return MediaUtility.getPath(context, uri);
    }
}
