package com.belrofen.earnmoney.ui.box.activity;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's Toast.makeText gives a toast without a view; on a device (targetSdk 28) a text toast
 * has one, holding android.R.id.message, which ToastUtil styles. Use with @Config(shadows = DeviceToast.class).
 */
@Implements(Toast.class)
public class DeviceToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        FrameLayout view = new FrameLayout(context);
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        view.addView(message);
        toast.setView(view);
        return toast;
    }
}
