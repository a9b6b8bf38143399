/*
 * Each download ends in either onCompleted or onError. Progress is reported only when the
 * percentage changes.
 */
package com.belrofen.earnmoney.utils;

/**
 * 下载回调，DownloadUtils 在下载线程上调用
 */
public interface DownloadCallBack {
    /**
     * @param progress 已下载的百分比 0-100
     */
    void onProgress(int progress);

    void onCompleted();

    void onError(String error);
}
