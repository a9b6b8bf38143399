/*
 * Stand-in for the 多游 game/offer SDK (com.duoyou.ad.openapi), a vendor SDK served by no registry;
 * the offer wall is not rebuilt: it records each ad detail the app asks it to open, as
 * {userId, adId} (a test reads requests), and opens nothing.
 */
package com.duoyou.ad.openapi;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class DyAdApi {
    private static final DyAdApi instance = new DyAdApi();
    public static final List<String[]> requests = new ArrayList<>();

    public static DyAdApi getDyAdApi() {
        return instance;
    }

    public void jumpAdDetail(Activity activity, String userId, String adId) {
        requests.add(new String[]{userId, adId});
    }
}
