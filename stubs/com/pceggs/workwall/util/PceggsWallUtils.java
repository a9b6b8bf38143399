/*
 * Stand-in for the PC蛋蛋 offer-wall SDK (com.pceggs.workwall), a vendor SDK served by no registry;
 * the offer wall is not rebuilt: it records each detail page the app asks it to open (a test reads
 * requests) and opens nothing.
 */
package com.pceggs.workwall.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PceggsWallUtils {
    public static final List<String> requests = new ArrayList<>();

    public static void loadDetailAd(Activity activity, String infoUrl) {
        requests.add(infoUrl);
    }
}
