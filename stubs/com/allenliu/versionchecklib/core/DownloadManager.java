/*
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib, update check), not served by any registry:
 * only the flag the app reads, true while VersionDialogActivity downloads an APK.
 */
package com.allenliu.versionchecklib.core;

public class DownloadManager {
    public static boolean isLoading;
}
