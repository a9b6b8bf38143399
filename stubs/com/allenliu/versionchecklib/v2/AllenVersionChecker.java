/*
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib, update check), not served by any registry:
 * the v2 entry point, used by the app only to cancel running downloads.
 */
package com.allenliu.versionchecklib.v2;

import android.content.Context;

import com.allenliu.versionchecklib.core.http.AllenHttp;

public class AllenVersionChecker {
    private static final AllenVersionChecker instance = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return instance;
    }

    /** Cancels every call on the shared client, so a running APK download stops (and reports its failure). */
    public void cancelAllMission(Context context) {
        AllenHttp.getHttpClient().dispatcher().cancelAll();
    }
}
