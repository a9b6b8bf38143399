/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), not served by any registry; QQ is not rebuilt:
 * the share result callbacks, exactly the three the app implements.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
