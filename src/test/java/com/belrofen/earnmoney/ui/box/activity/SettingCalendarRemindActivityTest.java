/*
 * Checks that the reminder switch writes and deletes a daily sign-in event in the calendar
 * provider, keeping the stored flags and the icon in step with it. It also checks that a denied
 * calendar permission shows an explanation and writes nothing. CalendarProvider is registered
 * under the calendar authority before each test, so the screen's inserts, deletes and the tests'
 * queries all go to it.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract.Events;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.utils.SPUtils;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import calendarprovider.CalendarProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J46: the calendar sign-in reminder screen adds and deletes the daily event. */
public class SettingCalendarRemindActivityTest extends AppTestBase {

    /**
     * Granted or denied together, since the screen both reads and writes events.
     */
    private static final String[] CALENDAR = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};

    @Before
    public void calendar() {
        // Registering at "com.android.calendar" is what makes Events.CONTENT_URI resolve to the
        // test provider.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
    }

    private static int icon(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * Counts events whose title matches exactly; the cursor is closed in finally so it is released
     * even if getCount throws.
     */
    private static int events(String title) {
        Cursor c = app().getContentResolver().query(Events.CONTENT_URI, null, Events.TITLE + "=?", new String[]{title}, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void switchAddsThenDeletesTheDailyEvent() {
        // Granting up front means the screen never asks, so the first click adds the event at
        // once.
        shadowOf(app()).grantPermissions(CALENDAR);
        SettingCalendarRemindActivity screen = start(SettingCalendarRemindActivity.class, new Intent());
        View remind = screen.findViewById(R.id.tv_calendar_remind);
        assertEquals(R.drawable.icon_sign_remind_close, icon(remind));

        remind.performClick();
        settle();
        String title = "【红包盒子】快来签到吧，大把金币等你拿";
        assertEquals(1, events(title));
        assertTrue(SPUtils.getSignRemindOpen());
        assertTrue(SPUtils.getSignREmindEveryDay());
        assertEquals(R.drawable.icon_sign_remind_open, icon(remind));
        assertEquals("开启成功，再也不用担心错过签到", ShadowToast.getTextOfLatestToast());

        // a later visit finds the event in the calendar
        SPUtils.setSignRemindOpen(false);
        screen = start(SettingCalendarRemindActivity.class, new Intent());
        remind = screen.findViewById(R.id.tv_calendar_remind);
        assertTrue(SPUtils.getSignRemindOpen());
        assertEquals(R.drawable.icon_sign_remind_open, icon(remind));

        remind.performClick();
        settle();
        // The second click deletes the event, so the count falls back to 0 and the flag to false.
        assertEquals(0, events(title));
        assertFalse(SPUtils.getSignRemindOpen());
        assertEquals(R.drawable.icon_sign_remind_close, icon(remind));
        assertEquals("关闭成功，可在设置中再次打开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedCalendarPermissionExplainsAndAddsNothing() {
        start(SettingCalendarRemindActivity.class, new Intent());
        // Without the permissions the screen starts the permission library's request activity; its
        // intent is used to build that activity here.
        Intent ask = nextStarted();
        PermissionActivity dialog = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        shadowOf(app()).denyPermissions(CALENDAR);
        // -1 is PackageManager.PERMISSION_DENIED, one entry for each of the two permissions.
        dialog.onRequestPermissionsResult(1, CALENDAR, new int[]{-1, -1});
        // Advances the main looper by 300 ms so callbacks posted after the denial have run before
        // the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        assertEquals(0, events("【红包盒子】快来签到吧，大把金币等你拿"));
        assertFalse(SPUtils.getSignRemindOpen());
    }
}
