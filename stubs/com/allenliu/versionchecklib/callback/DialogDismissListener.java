/*
 * Stand-in for CheckVersionLib (com.allenliu.versionchecklib, update check), not served by any registry:
 * called when the version dialog is dismissed.
 */
package com.allenliu.versionchecklib.callback;

import android.content.DialogInterface;

public interface DialogDismissListener {
    void dialogDismiss(DialogInterface dialog);
}
