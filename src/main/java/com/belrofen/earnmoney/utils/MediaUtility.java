/*
 * Turns a Uri into a filesystem path, choosing a route by scheme and, for document uris, by
 * provider authority. getPath builds the path itself where it can, and otherwise hands a uri plus
 * an optional row filter to getDataColumn. getDataColumn runs every query, reads the _data column,
 * and always closes its cursor. Uris that match no route yield null.
 */
package com.belrofen.earnmoney.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Uri 转文件路径
 */
public class MediaUtility {

    /**
     * Resolves file uris, MediaStore/content uris (their _data column) and the documents UI's
     * external-storage, downloads and media uris. Null when the uri has no file behind it.
     */
    public static String getPath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // A null scheme is handled like file, so the uri's path is taken as the file path.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:rest. For example "primary:DCIM/a.jpg" splits into
            // ["primary", "DCIM/a.jpg"] and becomes external storage + "/DCIM/a.jpg".
            String[] split = docId.split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                return "primary".equalsIgnoreCase(split[0])
                        ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // Download ids that start with "raw:" already carry the path after the 4-character
                // prefix. Any other id is parsed as a numeric row id.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return getDataColumn(context, contentUri, null, null);
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                Uri contentUri;
                // Any type other than image or video is looked up in the audio table, with
                // split[1] matched against _ID.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(scheme)) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // The projection asks only for _data; selection and its args pick the row when the uri
        // names a whole table.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row counts and an empty result gives null; a missing _data column
            // throws from getColumnIndexOrThrow.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
