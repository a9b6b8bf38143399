/*
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib, update check), not served by any registry:
 * starts the check: the params' AVersionService subclass, with the params in its intent.
 */
package com.allenliu.versionchecklib.core;

import android.content.Context;
import android.content.Intent;

public class AllenChecker {
    public static void startVersionCheck(Context context, VersionParams versionParams) {
        Intent intent = new Intent(context, versionParams.getService());
        intent.putExtra(VersionParams.KEY, versionParams);
        context.startService(intent);
    }
}
