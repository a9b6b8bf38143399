/*
 * Pairs an OkHttp request body with a map of header names to values. Both references are final,
 * but the map itself stays mutable.
 */
package com.belrofen.earnmoney.ui.box.bean;

import java.util.HashMap;

import okhttp3.RequestBody;

public class AppSignBean {
    public final RequestBody mRequestBody;
    public final HashMap<String, String> headParams;
    public AppSignBean(RequestBody requestBody, HashMap<String, String> header) {
        mRequestBody = requestBody;
        headParams = header;
    }
}
