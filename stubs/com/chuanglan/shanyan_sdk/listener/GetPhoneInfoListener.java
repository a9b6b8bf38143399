/*
 * Stand-in for the ShanYan one-key phone check SDK's pre-check callback (see OneKeyLoginManager).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
