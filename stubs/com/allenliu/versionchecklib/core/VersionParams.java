/*
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib, update check), not served by any registry:
 * the check's settings as the app builds them (service, custom dialog activity, re-download).
 */
package com.allenliu.versionchecklib.core;

import android.os.Environment;

import java.io.Serializable;

public class VersionParams implements Serializable {
    static final String KEY = "versionParams";

    private Class service;
    private Class customDownloadActivityClass;
    private boolean forceRedownload;

    public Class getService() {
        return service;
    }

    public Class getCustomDownloadActivityClass() {
        return customDownloadActivityClass;
    }

    /** false: an APK already downloaded to the path is installed without downloading again. */
    public boolean isForceRedownload() {
        return forceRedownload;
    }

    /** The app never turns silent download on. */
    public boolean isSilentDownload() {
        return false;
    }

    /** The app never turns the downloading dialog off. */
    public boolean isShowDownloadingDialog() {
        return true;
    }

    public String getDownloadAPKPath() {
        return Environment.getExternalStorageDirectory() + "/AllenVersionPath/";
    }

    public static class Builder {
        private final VersionParams params = new VersionParams();

        /** The check URL is not fetched: the app ignores its answer and asks its own server in onResponses. */
        public Builder setRequestUrl(String requestUrl) {
            // The URL is dropped, unlike the library's builder, which keeps it for the check
            // request.
            return this;
        }

        public Builder setService(Class service) {
            params.service = service;
            return this;
        }

        public Builder setCustomDownloadActivityClass(Class activityClass) {
            params.customDownloadActivityClass = activityClass;
            return this;
        }

        public Builder setForceRedownload(boolean forceRedownload) {
            params.forceRedownload = forceRedownload;
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
