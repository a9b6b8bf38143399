/*
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib, update check), not served by any registry:
 * the check service. Started by AllenChecker, it hands over to the app's onResponses (the check
 * URL itself is not fetched: the app ignores that answer); showVersionDialog opens the params'
 * dialog activity with the update's url, text and the app's bundle (the app's dialog shows no title).
 */
package com.allenliu.versionchecklib.core;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

public abstract class AVersionService extends Service {
    private VersionParams versionParams;

    public abstract void onResponses(AVersionService service, String response);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        versionParams = (VersionParams) intent.getSerializableExtra(VersionParams.KEY);
        // Calls onResponses at once with a null response, where the library first fetches the
        // params' request URL and passes its body.
        onResponses(this, null);
        return START_NOT_STICKY;
    }

    public void showVersionDialog(String downloadUrl, String title, String updateMsg, Bundle paramBundle) {
        Intent intent = new Intent(this, versionParams.getCustomDownloadActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(VersionParams.KEY, versionParams);
        intent.putExtra(VersionDialogActivity.KEY_URL, downloadUrl);
        intent.putExtra(VersionDialogActivity.KEY_TEXT, updateMsg);
        intent.putExtra(VersionDialogActivity.KEY_BUNDLE, paramBundle);
        startActivity(intent);
    }
}
