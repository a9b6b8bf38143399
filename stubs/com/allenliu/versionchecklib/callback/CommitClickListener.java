/*
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib, update check), not served by any registry:
 * the library dialog's "update" click callback.
 */
package com.allenliu.versionchecklib.callback;

public interface CommitClickListener {
    void onCommitClick();
}
