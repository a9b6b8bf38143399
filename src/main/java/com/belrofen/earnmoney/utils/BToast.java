/*
 * A Toast that records itself when shown, so a static call can cancel the one shown most recently.
 */
package com.belrofen.earnmoney.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 自定义布局的 Toast，记住最后显示的一个，以便新的出现前取消它
 */
public class BToast extends Toast {
    private static BToast lastToast;

    public BToast(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // Only the newest toast is tracked, so an older one still on screen is not cancelled by
        // cancelToast.
        lastToast = this;
        super.show();
    }

    public static void cancelToast() {
        if (lastToast != null) {
            lastToast.cancel();
            lastToast = null;
        }
    }
}
