/*
 * Stand-in for the ShanYan one-key phone check SDK (com.chuanglan.shanyan_sdk, not served): the
 * check needs the carrier's network and the SIM, which can't be had here, so it reports itself
 * unavailable, as the SDK does when the carrier can't check the number.
 */
package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;

public class OneKeyLoginManager {

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** code 1022 when the number can be checked; here always the "unavailable" failure. */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        // Answers before getPhoneInfo returns; the SDK answers after its check.
        listener.getPhoneInfoStatus(1023, "{\"innerDesc\":\"one-key phone check unavailable\"}");
    }
}
