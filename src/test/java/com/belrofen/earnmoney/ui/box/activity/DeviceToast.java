package com.belrofen.earnmoney.ui.box.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A text toast as the device makes it (targetSdk 28): with the framework's view holding
 * android.R.id.message, which ToastUtil styles. Robolectric's own makeText leaves the view null.
 */
@Implements(Toast.class)
public class DeviceToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        int layout = context.getResources().getIdentifier("transient_notification", "layout", "android");
        toast.setView(LayoutInflater.from(context).inflate(layout, null));
        return toast;
    }
}
