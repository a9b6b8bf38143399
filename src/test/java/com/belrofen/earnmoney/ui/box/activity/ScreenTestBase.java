package com.belrofen.earnmoney.ui.box.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.utils.glide.CacheUtil;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertTrue;

/** Base of the tests that click screens whose code toasts through ToastUtil. */
@Config(shadows = ScreenTestBase.DeviceToast.class)
public abstract class ScreenTestBase extends AppTestBase {

    /** Statics that outlive a test: ButterKnife's debounce flag (off after a last click), CacheUtil's app. */
    @Before
    public void resetScreenStatics() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field cache = CacheUtil.class.getDeclaredField("sInstance");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view, lets the screen answer; returns the activity it started (or null). */
    protected static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
        return nextStarted();
    }

    protected static void toastIs(final String text) {
        assertTrue(text, waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    /** On a device (targetSdk 28) a text toast has a view holding android.R.id.message, which ToastUtil styles. */
    @Implements(Toast.class)
    public static class DeviceToast extends ShadowToast {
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
}
