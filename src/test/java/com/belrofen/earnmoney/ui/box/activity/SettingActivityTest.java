/*
 * Checks the settings screen for a logged-in user. It covers the labels filled from the stored
 * profile, the app version and the cache size, and the pages and reminder screen each row opens.
 * It also clears the cache, starts the update service and logs out. The push row's dialog sends
 * the user to system settings, and the icon reflects the notification state on resume. A second
 * test checks that a signed-out user sees the login hint and no logout row.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.activity.appUpdate.UpAppService;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J45: SettingActivity (no starter in the app: run from an intent naming it). */
public class SettingActivityTest extends ScreenTestBase {

    /**
     * Reads the drawable resource the push switch's background was created from; this is how the
     * on and off icons are told apart.
     */
    private static int pushIcon(SettingActivity a) {
        return shadowOf(a.findViewById(R.id.as_iv_push).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTheAccountVersionPushAndCacheAndEachRowActs() throws Exception {
        loginAsUser("wx-set-1");
        // A 2048-byte file goes into the cache directory before the screen opens, so the size
        // label has a known value: 2048 / 1024 = 2.00KB.
        File cached = new File(app().getCacheDir(), "page.cache");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2048]);
        out.close();
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup();
        SettingActivity a = c.get();
        settle();
        // Name and id labels are both built from the user id stored by the login.
        assertEquals("微信用户" + SPUtils.getUserId(), text(a, R.id.as_tv_name));
        assertEquals("ID:" + SPUtils.getUserId(), text(a, R.id.as_tv_id));
        assertEquals("1.0.0", text(a, R.id.as_tv_versionnumber));
        assertEquals("2.00KB", text(a, R.id.as_tv_cachesize));
        assertEquals(R.mipmap.ic_set_kaiguan_on, pushIcon(a));

        // Each row's click starts a page whose "url" extra must be the matching BaseNet page.
        assertEquals(BaseNet.ABOUT_ME, click(a, R.id.as_rl_about).getStringExtra("url"));
        assertEquals(BaseNet.URSE_PROTOCOL, click(a, R.id.as_rl_agreement).getStringExtra("url"));
        assertEquals(BaseNet.PRIVACY_POLICY, click(a, R.id.as_rl_privacy_policy).getStringExtra("url"));
        assertEquals(SettingCalendarRemindActivity.class.getName(), click(a, R.id.as_rl_remind).getComponent().getClassName());

        click(a, R.id.as_rl_clear_cache);
        // Clearing removes the cache file, the label drops to 0.00B and a success toast shows.
        assertFalse(cached.exists());
        assertEquals("0.00B", text(a, R.id.as_tv_cachesize));
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());

        click(a, R.id.rl_check_update);
        assertEquals(UpAppService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        // push: the dialog sends the user to the system settings; back, the icon shows what was set there
        click(a, R.id.as_rl_push);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认关闭", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("android.settings.SETTINGS", nextStarted().getAction());
        // Turning notifications off in the shadow stands for the change the user made in system
        // settings. The pause/resume cycle makes the screen read the state again and show the off
        // icon.
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        c.pause().resume();
        assertEquals(R.mipmap.ic_set_kaiguan_off, pushIcon(a));

        assertEquals(LoginNoTokenActivity.class.getName(), click(a, R.id.tv_loginOut).getComponent().getClassName());
        // Logout empties the stored token, opens the no-token login screen and finishes this one.
        assertEquals("", SPUtils.getToken());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void signedOutShowsTheLoginHintAndNoLogout() {
        // Nothing logs in here, so the screen opens signed out.
        SettingActivity a = start(SettingActivity.class, new Intent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.as_tv_nologin).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_loginOut).getVisibility());
    }
}
