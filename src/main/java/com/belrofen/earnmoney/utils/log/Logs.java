/*
 * Wraps android.util.Log behind one static switch, isPrint. When isPrint is false every method
 * returns -1 without logging; otherwise each returns the value from Log. The tag comes from
 * defaultTag, from the caller, or from the simple class name of a passed object. The
 * String-message overloads skip null messages, while the varargs forms join their non-null parts.
 */
package com.belrofen.earnmoney.utils.log;

import android.util.Log;

public class Logs {
    /**
     * 默认TAG
     */
    private static String defaultTag = "Log";

    /**
     * 日志输出开关
     */
    public static boolean isPrint;

    /**
     * The constructor is private and all members are static.
     */
    private Logs() {
    }

    public static void setTag(String tag) {
        defaultTag = tag;
    }

    public static int i(Object obj) {
        // Logs obj.toString() under defaultTag. A null obj gives -1 even when printing is on.
        return (!isPrint || obj == null) ? -1 : Log.i(defaultTag, obj.toString());
    }

    public static int i(String msg) {
        return (!isPrint || msg == null) ? -1 : Log.i(defaultTag, msg);
    }

    public static int v(String tag, String msg) {
        return (!isPrint || msg == null) ? -1 : Log.v(tag, msg);
    }

    public static int d(String tag, String msg) {
        return (!isPrint || msg == null) ? -1 : Log.d(tag, msg);
    }

    /**
     * Two String arguments pick this overload over i(Object, String), because String is the more
     * specific type, so the first argument is used as the tag.
     */
    public static int i(String tag, String msg) {
        return (!isPrint || msg == null) ? -1 : Log.i(tag, msg);
    }

    public static int w(String tag, String msg) {
        return (!isPrint || msg == null) ? -1 : Log.w(tag, msg);
    }

    public static int e(String tag, String msg) {
        return (!isPrint || msg == null) ? -1 : Log.e(tag, msg);
    }

    public static int v(String tag, Object... objArrays) {
        // Null parts are skipped, so ("a", null, 3) logs "a3". A single String message resolves to
        // the two-String overload, not this one.
        return !isPrint ? -1 : Log.v(tag, getLogMessage(objArrays));
    }

    public static int d(String tag, Object... objArrays) {
        return !isPrint ? -1 : Log.d(tag, getLogMessage(objArrays));
    }

    public static int i(String tag, Object... objArrays) {
        return !isPrint ? -1 : Log.i(tag, getLogMessage(objArrays));
    }

    public static int w(String tag, Object... objArrays) {
        return !isPrint ? -1 : Log.w(tag, getLogMessage(objArrays));
    }

    public static int e(String tag, Object... objArrays) {
        return !isPrint ? -1 : Log.e(tag, getLogMessage(objArrays));
    }

    private static String getLogMessage(Object... msgs) {
        // A null array or no arguments gives "", so an empty message is still logged.
        if (msgs == null || msgs.length <= 0) return "";

        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            if (msg != null) sb.append(msg.toString());
        }

        return sb.toString();
    }

    public static int v(String tag, String msg, Throwable tr) {
        // Log appends the throwable's stack trace to the message.
        return (!isPrint || msg == null) ? -1 : Log.v(tag, msg, tr);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return (!isPrint || msg == null) ? -1 : Log.d(tag, msg, tr);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return (!isPrint || msg == null) ? -1 : Log.i(tag, msg, tr);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return (!isPrint || msg == null) ? -1 : Log.w(tag, msg, tr);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return (!isPrint || msg == null) ? -1 : Log.e(tag, msg, tr);
    }

    /**
     * 以对象的类名作为TAG输出日志
     *
     * @param curObject 当前对象
     * @param msg       输出信息
     */
    public static int v(Object curObject, String msg) {
        // The tag is the simple class name of curObject, which is "" for an anonymous class.
        // curObject must be non-null while printing is on, and msg is not checked for null here.
        return !isPrint ? -1 : Log.v(curObject.getClass().getSimpleName(), msg);
    }

    /**
     * 以对象的类名作为TAG输出日志
     *
     * @param curObject 当前对象
     * @param msg       输出信息
     */
    public static int d(Object curObject, String msg) {
        return !isPrint ? -1 : Log.d(curObject.getClass().getSimpleName(), msg);
    }

    /**
     * 以对象的类名作为TAG输出日志
     *
     * @param curObject 当前对象
     * @param msg       输出信息
     */
    public static int i(Object curObject, String msg) {
        return !isPrint ? -1 : Log.i(curObject.getClass().getSimpleName(), msg);
    }

    /**
     * 以对象的类名作为TAG输出日志
     *
     * @param curObject 当前对象
     * @param msg       输出信息
     */
    public static int w(Object curObject, String msg) {
        return !isPrint ? -1 : Log.w(curObject.getClass().getSimpleName(), msg);
    }

    /**
     * 以对象的类名作为TAG输出日志
     *
     * @param curObject 当前对象
     * @param msg       输出信息
     */
    public static int e(Object curObject, String msg) {
        return !isPrint ? -1 : Log.e(curObject.getClass().getSimpleName(), msg);
    }
}
