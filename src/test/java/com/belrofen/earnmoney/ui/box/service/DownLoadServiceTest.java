/*
 * Tests DownLoadService, which fetches an APK from the test server into FileHelper's download
 * cache path and reports progress through EventBus "post_progress" events. It stores progress and
 * size in SPUtils keyed by url, then starts an ACTION_VIEW installer intent. Each test instance
 * registers with EventBus and collects copies of the event bundles in events. run() builds and
 * starts the service through Robolectric, waits until it stops itself, then looks among the
 * started activities for the installer intent. The cases are a download started from a web page's
 * JavaScript bridge, resuming a partial file, a file the server lacks and a name that would leave
 * the directory.
 */
package com.belrofen.earnmoney.ui.box.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.ui.box.activity.GaoeDetailActivity;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.relation.ShowPicRelation;
import com.belrofen.earnmoney.utils.FileHelper;
import com.belrofen.earnmoney.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J48: the background download of a task app's APK (DownLoadService): progress, resume, install, errors. */
public class DownLoadServiceTest extends AppTestBase {

    /**
     * EventBus's default mode calls onEvent on the posting thread, so reads and writes of this
     * list are guarded by its lock.
     */
    private final List<Bundle> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MainEventBus bus) {
        if ("post_progress".equals(bus.getType())) {
            synchronized (events) {
                // A copy of the bundle, so later changes by the poster can't alter a recorded
                // event.
                events.add(new Bundle(bus.getBundle()));
            }
        }
    }

    @Before
    public void listen() throws Exception {
        EventBus.getDefault().register(this);
        // FileProvider keeps the roots of the first test's files dir; each test has its own dir
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map) cache.get(null)).clear();
    }

    @After
    public void stopListening() {
        // Unregistering keeps a finished test's instance from receiving later tests' events.
        EventBus.getDefault().unregister(this);
    }

    private static byte[] served(String name) throws Exception {
        // Fetches the file directly from the test server, to compare with what the service wrote.
        Request get = new Request.Builder().url(server.url() + "files/" + name).build();
        try (Response response = new OkHttpClient().newCall(get).execute()) {
            return response.body().bytes();
        }
    }

    private static Intent download(String url, String file) {
        Bundle bundle = new Bundle();
        bundle.putString("download_url", url);
        bundle.putInt("download_id", 10);
        bundle.putString("download_file", file);
        // taskId 11 must come back in the first progress event; download_id 10 is passed through
        // unchecked.
        bundle.putInt("taskId", 11);
        return new Intent(app(), DownLoadService.class).putExtras(bundle);
    }

    /** The host's part: runs the service as Android would for the intent, to its end; returns the installer intent, if any. */
    private static Intent run(Intent intent) {
        // startCommand(0, 1) passes flags 0 and start id 1, as the system would for a first start.
        final DownLoadService service = Robolectric.buildService(DownLoadService.class, intent).create().startCommand(0, 1).get();
        // The service stops itself at the end of the download, success or failure, so this waits
        // for the whole run.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(service).isStoppedBySelf();
            }
        }));
        settle();
        Intent started;
        // Drains the started-activity queue, skipping anything that is not ACTION_VIEW, and
        // returns the first installer intent.
        while ((started = nextStarted()) != null) {
            if (Intent.ACTION_VIEW.equals(started.getAction())) {
                return started;
            }
        }
        return null;
    }

    private static byte[] read(File file) throws Exception {
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    private int lastState() {
        synchronized (events) {
            // Returns 0 when no events arrived; the tests see state 1 in the first event, 2 after
            // a finished download and 3 after a failed one.
            return events.isEmpty() ? 0 : events.get(events.size() - 1).getInt("state");
        }
    }

    @Test
    public void taskPageDownloadsApkWithProgressThenInstalls() throws Exception {
        loginAsUser("wx-dl-1");
        String url = server.url() + "files/readnews.apk";
        GaoeDetailActivity page = start(GaoeDetailActivity.class, new Intent()
                .putExtra("url", BaseNet.GAOE_DETAIL).putExtra("type", "1")
                .putExtra("taskId", 11).putExtra("packageName", "com.example.readnews"));
        JSONObject msg = new JSONObject().put("method", "getAddress").put("callBack", "cb").put("name", "getAddress")
                .put("params", new JSONObject().put("taskType", 2).put("address", url)
                        .put("rewardGold", "200").put("packageName", "com.example.readnews").toString());
        ((ShowPicRelation) shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webview_transfer)).getView())
                .getJavascriptInterface("qknewsjs")).openPressno(msg.toString());
        settle();

        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        Intent install = run(service);
        assertNotNull(install);
        File apk = new File(FileHelper.getDownloadApkCachePath() + "com.example.readnews");
        assertArrayEquals(served("readnews.apk"), read(apk));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Stored progress reaches 100 and the stored size equals the written file's length, both
        // under the download url.
        assertEquals(100, SPUtils.getDownProgress(url, 0));
        assertEquals(apk.length(), SPUtils.getDownSize(url, 0));
        assertEquals("com.example.readnews", SPUtils.getDownApkName());
        assertEquals(2, lastState());
        assertTrue(events.size() > 2);
        assertEquals(1, events.get(0).getInt("state"));
        assertEquals(11, events.get(0).getInt("taskId"));
    }

    @Test
    public void interruptedDownloadResumesFromStoredSizeAndCompleteOneInstallsAtOnce() throws Exception {
        String url = server.url() + "files/shopmall.apk";
        byte[] whole = served("shopmall.apk");
        // A partial file of the first 1000 bytes, with the full length saved as the size, stands
        // for an interrupted download.
        File apk = new File(FileHelper.getDownloadApkCachePath() + "shopmall.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(Arrays.copyOf(whole, 1000));
        }
        SPUtils.saveDownSize(url, whole.length);

        assertNotNull(run(download(url, "shopmall.apk")));
        assertArrayEquals(whole, read(apk));
        synchronized (events) {
            // If whole were 5000 bytes, 1000 * 100 / 5000 = 20, so a first progress of at least 20
            // shows the download resumed from byte 1000 rather than 0.
            assertTrue(events.get(0).getInt("progress") >= 1000 * 100 / whole.length);
        }

        events.clear();
        // With the file already complete, a second run goes straight to the installer and posts no
        // progress.
        assertNotNull(run(download(url, "shopmall.apk")));
        assertTrue(events.isEmpty());
    }

    @Test
    public void missingFileReportsErrorAndTraversalNameIsRefused() throws Exception {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing file gives no installer, a final event of state 3, a static state of 1 and no
        // notification.
        assertNull(run(download(server.url() + "files/gone.apk", "gone.apk")));
        assertEquals(3, lastState());
        assertEquals(1, DownLoadService.state);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // Resolving the name against the cache dir lands outside it, so the file must not appear
        // there.
        File outside = new File(FileHelper.getDownloadApkCachePath(), "../evil.apk").getCanonicalFile();
        events.clear();
        assertNull(run(download(server.url() + "files/weather.apk", "../evil.apk")));
        assertFalse(outside.exists());
        assertTrue(events.isEmpty());
        // The stored name stays "gone.apk" from the run before, so the refused name is never
        // recorded.
        assertEquals("gone.apk", SPUtils.getDownApkName());
    }
}
