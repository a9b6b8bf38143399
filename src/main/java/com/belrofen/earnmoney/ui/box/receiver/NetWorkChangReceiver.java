/*
 * Passes network connectivity changes on to a single NetEventChange listener. Each broadcast
 * recomputes the connection state with the NetWorkUtils check suited to the device's API level and
 * forwards the resulting boolean.
 */
package com.belrofen.earnmoney.ui.box.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belrofen.earnmoney.ui.box.base.BaseActivity;
import com.belrofen.earnmoney.utils.NetWorkUtils;

public class NetWorkChangReceiver extends BroadcastReceiver {
    public NetEventChange mNetEventChange;
    boolean isNetConnect;

    public NetWorkChangReceiver() {
        // Reads the listener from the static BaseActivity.mNetEventChange only once, at
        // construction. A value assigned later never reaches this instance, and if it is null
        // here, onReceive throws a NullPointerException.
        mNetEventChange = BaseActivity.mNetEventChange;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Chooses by platform level: below API 21 it uses checkState_21, otherwise
        // checkState_21orNew. The result is also kept in isNetConnect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            isNetConnect = NetWorkUtils.checkState_21();
        } else {
            isNetConnect = NetWorkUtils.checkState_21orNew();
        }
        mNetEventChange.onNetChange(isNetConnect);
    }

    public interface NetEventChange {
        public void onNetChange(boolean isConnected);
    }
}
