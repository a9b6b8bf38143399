/*
 * Tests the app-update check started from settings, the me menu and the home tab. The update
 * library asks for UpAppService; runService starts that service by hand, and the service then asks
 * for CheckUpDialogActivity, which openDialog builds. The server's release entry is reached by
 * reflection and changed to publish other releases. It is copied before each test and its keys are
 * put back after, so one test's changes do not carry over into the next.
 */
package com.belrofen.earnmoney.ui.box.activity.appUpdate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.activity.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J47: the update check from home, the me menu and settings; the update dialog and the APK download. */
public class AppUpdateTest extends AppTestBase {


    /**
     * Deep copy, so that changes a test makes through release() cannot change the saved values.
     */
    private JsonObject saved;

    /** The server's release entry (catalogue.json), changed per test to publish another release. */
    private static JsonObject release() throws Exception {
        // The server keeps its catalogue in a private field named "catalogue", so it is read by
        // reflection.
        Field f = server.getClass().getDeclaredField("catalogue");
        f.setAccessible(true);
        return ((JsonObject) f.get(server)).getAsJsonObject("release");
    }

    @Before
    public void saveRelease() throws Exception {
        saved = release().deepCopy();
    }

    @After
    public void restoreRelease() throws Exception {
        // Only the saved keys are put back. A key that a test adds, and that was not in the saved
        // entry, stays in place.
        for (String key : saved.keySet()) {
            release().add(key, saved.get(key));
        }
    }

    /** The host's part: runs the UpAppService the update library asked to start, returns the next activity asked for. */
    private static Intent runCheck() {
        runService();
        final Intent[] started = new Intent[1];
        // The return value of waitFor is ignored, so this returns null if no activity was asked
        // for within the wait.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = nextStarted();
                return started[0] != null;
            }
        });
        return started[0];
    }

    private static void runService() {
        Intent service;
        // Skips any other started services until it reaches UpAppService. The test fails if the
        // queue runs out first.
        do {
            service = shadowOf(app()).getNextStartedService();
            assertNotNull("no UpAppService started", service);
        } while (!UpAppService.class.getName().equals(service.getComponent().getClassName()));
        // Creates the service and delivers one start command with flags 0 and start id 1, which
        // runs its check.
        Robolectric.buildService(UpAppService.class, service).create().startCommand(0, 1);
    }

    private static CheckUpDialogActivity openDialog(Intent intent) {
        assertEquals(CheckUpDialogActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its update dialog is
        // shown.
        return Robolectric.buildActivity(CheckUpDialogActivity.class, intent).setup().get();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Intent awaitInstall() {
        final Intent[] install = new Intent[1];
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent i = nextStarted();
                // Intents that are not ACTION_VIEW are dropped while polling. The first VIEW
                // intent is taken as the install hand-off.
                if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) {
                    install[0] = i;
                }
                return install[0] != null;
            }
        }));
        return install[0];
    }

    @Test
    public void settingsCheckOffersUpdateDownloadsApkAndHandsItToInstall() throws Exception {
        loginAsUser("wx-upd-1");
        SettingActivity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.rl_check_update).performClick();
        CheckUpDialogActivity dialogActivity = openDialog(runCheck());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.1.0", text(dialog, R.id.tv_version_name));
        assertEquals("1. 新增下载任务\n2. 修复已知问题", text(dialog, R.id.tv_msg));
        dialog.findViewById(R.id.btn_update).performClick();

        Intent install = awaitInstall();
        assertEquals("application/vnd.android.package-archive", install.getType());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("100%", text(loading, R.id.tv_current_progress));
        assertEquals("移至后台", text(loading, R.id.tv_hidden_2));
        // The downloaded file's length must equal the Content-Length the server reports for the
        // same APK, so a shortened download fails the test.
        File apk = new File(install.getData().getPath());
        Request get = new Request.Builder().url(server.url() + "files/" + saved.get("apk").getAsString()).build();
        try (Response response = new OkHttpClient().newCall(get).execute()) {
            assertEquals(response.body().contentLength(), apk.length());
        }
        assertTrue(dialogActivity.isFinishing());
    }

    @Test
    public void meMenuCheckOnLatestVersionShowsToast() throws Exception {
        // The installed versionCode is set equal to the release's, so the check finds nothing
        // newer.
        PackageInfo info = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        info.versionCode = saved.get("versionCode").getAsInt();
        loginAsUser("wx-upd-2");
        MainActivity main = start(MainActivity.class, new Intent().putExtra("flag", "meflag"));
        // Drains the services queued when MainActivity opens, so runService later picks up the
        // service started by the menu tap.
        while (shadowOf(app()).getNextStartedService() != null) {
            // the home tab's own check is not the one under test
        }
        RecyclerView menu = main.findViewById(R.id.app_me_rl_menu);
        // Menu rows are found by their label, not by position.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if ("检查更新".equals(((TextView) row.findViewById(R.id.me_men_item_tv_name)).getText().toString())) {
                row.performClick();
            }
        }
        runService();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "当前版本为最新版".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertNull(nextStarted());
    }

    @Test
    public void homeOpenChecksAndNotNowCloses() throws Exception {
        loginAsGuest();
        start(MainActivity.class, new Intent().putExtra("flag", "homeflag"));
        CheckUpDialogActivity dialogActivity = openDialog(runCheck());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_noupdate).performClick();
        settle();
        assertTrue(dialogActivity.isFinishing());
        assertNull(nextStarted());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void forcedUpdateCannotBeDeclinedNorMovedToBackground() throws Exception {
        // With upgradeType 2, declining kills the process. Updating shows "正在升级中", and tapping
        // that text does not close the page. The process is killed once the install is handed on.
        release().addProperty("upgradeType", 2);
        loginAsUser("wx-upd-3");
        SettingActivity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.rl_check_update).performClick();
        Intent intent = runCheck();

        CheckUpDialogActivity declined = openDialog(intent);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_noupdate).performClick();
        settle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();

        CheckUpDialogActivity updating = openDialog(intent);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        // Exactly two main-looper tasks are run: the ones the tap posted, up to the update
        // dialog's dismissal. Going further would let the download move on before the loading
        // dialog is checked.
        shadowOf(Looper.getMainLooper()).runOneTask(); // what the tap posted, up to the update dialog's dismissal
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("正在升级中", text(loading, R.id.tv_hidden_2));
        loading.findViewById(R.id.tv_hidden_2).performClick();
        assertFalse(updating.isFinishing());
        awaitInstall();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void failedDownloadOffersRetry() throws Exception {
        // Pointing the release at a file the server does not have makes the download fail. The
        // page shows a "下载失败" AlertDialog, and no install intent follows.
        release().addProperty("apk", "missing.apk");
        loginAsGuest();
        start(MainActivity.class, new Intent().putExtra("flag", "homeflag"));
        openDialog(runCheck());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof android.app.AlertDialog && d.isShowing();
            }
        }));
        assertEquals("下载失败", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertNull(nextStarted());
    }
}
