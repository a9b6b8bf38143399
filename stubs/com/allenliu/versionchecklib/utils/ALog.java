/*
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib, update check), not served by any registry:
 * its logger.
 */
package com.allenliu.versionchecklib.utils;

import android.util.Log;

public class ALog {
    public static void e(String msg) {
        Log.e("ALog", msg);
    }
}
