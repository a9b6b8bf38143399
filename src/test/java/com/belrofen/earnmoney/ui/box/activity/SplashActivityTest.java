/*
 * Drives the launch screen through its start paths. Every launch requests permissions; once they
 * are granted, a guest login runs and the screen routes to MainActivity. On denial, an explaining
 * dialog's buttons open the maker's permission screen or the app-details settings, or end the
 * process. The screen also resumes after permissions are granted elsewhere and routes a stored
 * login without a guest login. It falls back to the login page when guest login fails, still
 * leaves on partial or unreadable answers, and reads the inviter only from clipboard JSON. Tests
 * that act after the request drain queued starts first, so nextStarted then returns the screen's
 * own next start.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.belrofen.earnmoney.AppTestBase;
import com.google.gson.Gson;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.ui.box.bean.TouristBean;
import com.belrofen.earnmoney.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.Callable;

import retrofit2.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1/J2/J3: first launch, the permission gate, the inviter from the clipboard, the guest login and routing. */
public class SplashActivityTest extends AppTestBase {

    /**
     * Every launch must ask for permissions; this fails at once if the splash started without
     * asking.
     */
    private SplashActivity launch() {
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
        return splash;
    }

    /**
     * Builds a result array of n equal entries, one per permission asked, for
     * onRequestPermissionsResult.
     */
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
        // Grants exactly the permissions the splash asked for, so the reported result and the
        // shadow's state agree.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(app()).grantPermissions(asked);
        splash.onRequestPermissionsResult(111, asked, all(PackageManager.PERMISSION_GRANTED, asked.length));

        // Guest login answers asynchronously, so the test waits for a stored token before checking
        // the guest flag and the user id.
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

    private static AlertDialog deny(SplashActivity splash) {
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        splash.onRequestPermissionsResult(111, asked, all(PackageManager.PERMISSION_DENIED, asked.length));
        // Empties the queue of started activities, including the request, so later nextStarted
        // calls see only what the dialog's buttons start.
        while (nextStarted() != null) {
            // the permission request
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles the main looper so work posted by the button click runs before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deniedShowsTheExplainingDialog() {
        // No manufacturer permission screen is registered for this maker, so go-authorise falls
        // back to this package's app-details settings.
        ShadowBuild.setManufacturer("Xiaomi"); // no MIUI permission editor here: the app-details screen
        SplashActivity splash = launch();
        AlertDialog dialog = deny(splash);
        assertTrue(dialog.isShowing());
        assertTrue(TextUtils.isEmpty(SPUtils.getToken()));
        assertFalse(splash.isFinishing());

        click(dialog, AlertDialog.BUTTON_POSITIVE); // 去授权
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
        click(dialog, AlertDialog.BUTTON_NEGATIVE); // 取消
        // Cancel ends the process rather than carrying on without the permissions.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void goAuthoriseOpensTheMakersScreenAndGrantingThereResumes() {
        ShadowBuild.setManufacturer("HUAWEI");
        ComponentName huawei = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
        // Registering the maker's permission activity makes it resolvable, so go-authorise starts
        // it by exact component.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(huawei);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        click(deny(controller.get()), AlertDialog.BUTTON_POSITIVE);
        assertEquals(huawei, nextStarted().getComponent());

        // back from the maker's screen with the permissions granted there
        grantAll();
        // Walking the lifecycle back to resumed is what the screen sees on return; with everything
        // granted it now goes on to guest login.
        controller.pause().stop().restart().start().resume();
        assertTrue(waitFor(() -> !TextUtils.isEmpty(SPUtils.getToken())));
        settle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static void grantAll() {
        // The five permissions granted up front so that a launch passes straight through the gate.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Launches with everything granted and returns the class name of the first activity the splash
     * starts.
     */
    private static String launchGranted() {
        grantAll();
        start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void routesAStoredLoginWithoutGuestLogin() {
        // Not a guest and no token routes to the login page; once a token is stored, the same
        // launch goes straight to MainActivity.
        SPUtils.setIsGuest(false);
        assertEquals(LoginNoTokenActivity.class.getName(), launchGranted());
        SPUtils.setToken("stored-token");
        assertEquals(MainActivity.class.getName(), launchGranted());
    }

    @Test
    public void failedGuestLoginOpensLoginPage() {
        // Points the API at a port nothing listens on so guest login fails; restored in finally so
        // later tests reach the test server again.
        System.setProperty("api.url", "http://127.0.0.1:1/");
        try {
            assertEquals(LoginNoTokenActivity.class.getName(), launchGranted());
        } finally {
            System.setProperty("api.url", server.url());
        }
        assertTrue(TextUtils.isEmpty(SPUtils.getToken()));
    }

    @Test
    public void partOfAnAnswerStillLeavesTheSplash() {
        SplashActivity splash = launch();
        while (nextStarted() != null) {
            // the permission request
        }
        // A guest answer holding a token but no user object must still route on and finish the
        // splash.
        splash.touristLoginSuccess(new Gson().fromJson("{\"token\":\"guest-token\"}", TouristBean.class)); // no user
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Each body is answered to a fresh launch; empty or non-JSON ad answers must not leave the
        // splash stuck.
        for (String body : new String[]{"", "<html>"}) { // the ad slot's answer, empty or no JSON
            splash = launch();
            while (nextStarted() != null) {
                // the permission request
            }
            splash.getLocAd(Response.success(body));
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void inviterIsTakenFromClipboardJsonOnly() {
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // JSON with a webId sets the inviter; the later plain-text clip holding a number must
        // leave 100042 in place.
        cm.setPrimaryClip(ClipData.newPlainText("", "{\"webId\":\"100042\",\"from\":\"h5\"}"));
        launch();
        assertEquals("100042", SPUtils.getInvite());
        cm.setPrimaryClip(ClipData.newPlainText("", "来赚钱 100077"));
        launch();
        assertEquals("100042", SPUtils.getInvite());
    }
}
