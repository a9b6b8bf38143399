/*
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib, update check), not served by any registry:
 * the one OkHttp client the update download (and the app) uses.
 */
package com.allenliu.versionchecklib.core.http;

import okhttp3.OkHttpClient;

public class AllenHttp {
    private static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient getHttpClient() {
        return client;
    }
}
