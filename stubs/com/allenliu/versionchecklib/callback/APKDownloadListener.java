/*
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib, update check), not served by any registry:
 * the download callbacks VersionDialogActivity reports on the main thread.
 */
package com.allenliu.versionchecklib.callback;

import java.io.File;

public interface APKDownloadListener {
    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail();
}
