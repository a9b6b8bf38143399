package com.belrofen.earnmoney.ui.box.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1/J3: first launch, the permission gate, the guest login and routing. */
public class SplashActivityTest extends AppTestBase {

    private SplashActivity launch() {
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        return splash;
    }

    private static int[] all(int result, int n) {
        int[] r = new int[n];
        for (int i = 0; i < n; i++) {
            r[i] = result;
        }
        return r;
    }

    @Test
    public void grantedFirstLaunchLogsInAsGuestAndOpensMain() {
        SplashActivity splash = launch();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(app()).grantPermissions(asked);
        splash.onRequestPermissionsResult(111, asked, all(PackageManager.PERMISSION_GRANTED, asked.length));

        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !TextUtils.isEmpty(SPUtils.getToken());
            }
        }));
        assertTrue(SPUtils.getIsGuest());
        assertFalse(TextUtils.isEmpty(SPUtils.getUserId()));
        settle();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedShowsTheExplainingDialog() {
        SplashActivity splash = launch();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        splash.onRequestPermissionsResult(111, asked, all(PackageManager.PERMISSION_DENIED, asked.length));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TextUtils.isEmpty(SPUtils.getToken()));
        assertFalse(splash.isFinishing());
    }
}
