/*
 * Drives the task detail activity by playing the H5 page's part through the qknewsjs bridge and
 * reading back the javascript: urls the app loads into the page. The helpers open the activity
 * with a type that picks the page, send bridge messages whose replies come back through cb('n',
 * body, headers), tap the task button, and advance the main looper second by second. The tests
 * cover the load and retry flow, the apk download and cached install, the ASO trial with its
 * permission gates and countdown, giving up, SMS signing, and saving images. DownLoadService and
 * JrzMonitorService keep static instances and state, so they are reset after each test.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.app.Service;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.fragment.MakeMoneyFragmentTest;
import com.belrofen.earnmoney.ui.box.relation.ShowPicRelation;
import com.belrofen.earnmoney.ui.box.service.DownLoadService;
import com.belrofen.earnmoney.ui.box.service.JrzMonitorService;
import com.belrofen.earnmoney.utils.FileHelper;
import com.belrofen.earnmoney.utils.FloatManager;
import com.belrofen.earnmoney.utils.SPUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import static com.belrofen.earnmoney.ui.box.fragment.MakeMoneyFragmentTest.dialogText;
import static com.belrofen.earnmoney.ui.box.fragment.MakeMoneyFragmentTest.shows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J19-J24: the task detail page; a test does the H5 page's part through the qknewsjs bridge. */
public class GaoeDetailActivityTest extends AppTestBase {

    /**
     * Set by open and read by every helper, so a test calls open before any of them.
     */
    private GaoeDetailActivity a;

    /**
     * The static service references and DownLoadService.state would otherwise carry one test's
     * instance or download state into the next.
     */
    @After
    public void clearServices() {
        DownLoadService.mDownLoadService = null;
        DownLoadService.state = 0;
        JrzMonitorService.sJrzMonitorService = null;
    }

    /**
     * Type "1" loads GAOE_DETAIL and any other type loads ASO_TASK_DETAIL; for example open("0",
     * 15, ...) is an ASO task.
     */
    private void open(String type, int taskId, String pkg) {
        a = start(GaoeDetailActivity.class, new Intent().putExtra("type", type).putExtra("taskId", taskId).putExtra("packageName", pkg)
                .putExtra("url", "1".equals(type) ? BaseNet.GAOE_DETAIL : BaseNet.ASO_TASK_DETAIL));
    }

    private ShadowWebView web() {
        // webviewTransfer is the X5 wrapper; its getView is the android WebView that Robolectric
        // can shadow.
        return shadowOf((WebView) a.webviewTransfer.getView());
    }

    /** The page calls qknewsjs.openPressno; returns what the app then loads into the page. */
    private String page(String method, String params) throws Exception {
        // callBack and name are fixed to cb and n, so args can pick the reply out by its prefix.
        JSONObject msg = new JSONObject().put("method", method).put("params", params).put("callBack", "cb").put("name", "n");
        ((ShowPicRelation) web().getJavascriptInterface("qknewsjs")).openPressno(msg.toString());
        // The bridge posts its work to the main looper, so the loaded url is read only after a
        // settle.
        settle();
        return web().getLastLoadedUrl();
    }

    /** The args of the signed body handed back by cb('n', body, headers). */
    private static JSONObject args(String cb) throws Exception {
        // Passing cb as the message shows the whole loaded url when the prefix does not match.
        assertTrue(cb, cb.startsWith("javascript:cb('n','{\"args\":"));
        // Splitting javascript:cb('n','{...}','...') on single quotes gives "javascript:cb(", "n",
        // ",", then the body at index 3; this holds only while the body has no single quote.
        return new JSONObject(cb.split("'")[3]).getJSONObject("args");
    }

    private String button() {
        return a.tvAgdTaskButton.getText().toString();
    }

    /**
     * Returns the url the click loaded, so a test can see which page function the button calls in
     * its current state.
     */
    private String tap() {
        a.tvAgdTaskButton.performClick();
        settle();
        return web().getLastLoadedUrl();
    }

    /**
     * tick(33) moves the main looper on by 33 seconds one at a time, enough to run out a 30-second
     * trial; the settle after the loop runs what the last second posted.
     */
    private static void tick(int seconds) throws Exception {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(30); // JrzMonitorService's own looper thread
        }
        settle();
    }

    private void back() {
        // Calls onKeyDown directly, so the activity's back handling runs without a window
        // dispatching keys.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void pageLoadsRetriesAfterAnErrorAndAnswersItsBridge() throws Exception {
        loginAsUser("wx-page");
        open("1", 11, "com.example.readnews");
        assertEquals(BaseNet.GAOE_DETAIL, web().getLastLoadedUrl());
        WebView inner = (WebView) a.webviewTransfer.getView();
        // A load error adds a state view as the last child of ataFl with a retry message; its
        // first child reloads the page.
        web().getWebViewClient().onReceivedError(inner, -2, "offline", BaseNet.GAOE_DETAIL);
        ViewGroup state = (ViewGroup) a.ataFl.getChildAt(a.ataFl.getChildCount() - 1);
        assertTrue(shows(state, "页面加载失败，点击重试"));
        state.getChildAt(0).performClick();
        assertEquals(1, web().getReloadInvocations());
        // A finished load hides the error view again.
        web().getWebViewClient().onPageFinished(inner, BaseNet.GAOE_DETAIL);
        assertEquals(View.GONE, state.getVisibility());
        // A USE_FUN link is not loaded in place; it opens a new activity carrying the url as an
        // extra.
        web().getWebViewClient().shouldOverrideUrlLoading(inner, BaseNet.USE_FUN);
        assertEquals(BaseNet.USE_FUN, nextStarted().getStringExtra("url")); // in ActivityTransferActivity

        // The getInitDetail reply echoes the intent's taskId as a string, the package name and the
        // stored user id.
        JSONObject detail = args(page("getInitDetail", "{}"));
        assertEquals("11", detail.getString("taskId"));
        assertEquals("com.example.readnews", detail.getString("packageName"));
        assertEquals(SPUtils.getUserId(), detail.getString("userId"));
        JSONObject submit = args(page("postTask", "{\"taskId\":11,\"recordId\":5,\"images\":[\"a.png\"]}"));
        assertEquals(11, submit.getInt("taskId"));
        assertEquals("a.png", submit.getJSONArray("images").getString(0));
        assertEquals(SPUtils.getUserId(), submit.getString("userId"));
        // isChange picks what the button calls: 1 gives _anrobTask and 3 gives _ansubmitWork.
        page("anChangeSub", "{\"isChange\":1}");
        assertEquals("javascript:_anrobTask()", tap());
        page("anChangeSub", "{\"isChange\":3}");
        assertEquals("javascript:_ansubmitWork()", tap());

        // While the page can't go back, back calls go() in the page; once it can, back goes back
        // in the WebView instead.
        back();
        assertEquals("javascript:go()", web().getLastLoadedUrl());
        web().setCanGoBack(true);
        back();
        assertEquals(1, web().getGoBackInvocations());
        // finish closes the activity with result code 20001.
        page("finish", "");
        assertTrue(a.isFinishing());
        assertEquals(20001, shadowOf(a).getResultCode());
    }

    @Test
    public void bigDownloadShowsRelaxationTipsAndResumesWhenTheNetworkReturns() throws Exception {
        loginAsUser("wx-tips");
        open("1", 11, "com.example.readnews"); // 80 KB
        // taskType 2 with an address starts DownLoadService for that package, and the button shows
        // progress from 0%.
        page("getAddress", "{\"taskType\":2,\"address\":\"" + server.url() + "files/readnews.apk\",\"rewardGold\":\"200\",\"packageName\":\"com.example.readnews\"}");
        assertEquals("应用下载中\t0%", button());
        assertEquals("com.example.readnews", shadowOf(app()).getNextStartedService().getStringExtra("download_file"));
        // Downloading a large file opens a relaxation tips dialog on its own, so the test waits
        // for it.
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().size() == 1));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("\"什么东西越洗越脏？\"", dialogText(R.id.tv_relaxation_content));
        // After three next taps the answer is shown and the list is used up, which the toast
        // reports.
        for (int i = 0; i < 3; i++) {
            tips.findViewById(R.id.tv_relaxation_next).performClick();
        }
        assertEquals("\"秘书\"", dialogText(R.id.tv_relaxation_content_answer));
        assertEquals("没有更多了~", ShadowToast.getTextOfLatestToast());
        tips.findViewById(R.id.tv_relaxation_close).performClick();
        assertFalse(tips.isShowing());

        // The connectivity receiver looks at the static service and its state: with state 0 a
        // network change starts nothing, and with state 1 it starts the same url again.
        DownLoadService.mDownLoadService = Robolectric.buildService(DownLoadService.class).get();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // not downloading: nothing
        settle();
        assertNull(shadowOf(app()).getNextStartedService());
        DownLoadService.state = 1; // a download broken off by the network
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertTrue(shadowOf(app()).getNextStartedService().getStringExtra("download_url").endsWith("files/readnews.apk"));
    }

    @Test
    public void aCachedPackageIsInstalledOnlyWhenWhole() throws Exception {
        loginAsUser("wx-cache");
        open("1", 11, "com.example.readnews");
        // The cache file is named after the package, which is where the page's getAddress looks
        // for an earlier download.
        String path = FileHelper.getDownloadApkCachePath() + "com.example.readnews";
        new File(path).getParentFile().mkdirs();
        // Without archive info the package manager would not take the file as a package, and the
        // check would never reach the length test.
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(path, new PackageInfo()); // the device reads it as a package
        // The full file is fetched from the test server to write whole and partial copies.
        byte[] whole = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "files/readnews.apk").build()).execute().body().bytes();
        Files.write(new File(path).toPath(), Arrays.copyOf(whole, 100)); // a download broken off

        // its length can't be had: downloaded again, not installed
        page("getAddress", "{\"taskType\":2,\"address\":\"" + server.url() + "files/gone.apk\",\"rewardGold\":\"200\",\"packageName\":\"com.example.readnews\"}");
        assertTrue(waitFor(() -> shadowOf(app()).peekNextStartedService() != null));
        // gone.apk's length can't be had, so the 100-byte file can't be proven whole: it is
        // downloaded again and no install activity starts.
        assertTrue(shadowOf(app()).getNextStartedService().getStringExtra("download_url").endsWith("files/gone.apk"));
        assertNull(nextStarted());

        // With the whole file in place the install intent starts with the apk MIME type, and
        // rewardGold 200 shows as 2.00 on the button.
        Files.write(new File(path).toPath(), whole);
        page("getAddress", "{\"taskType\":2,\"address\":\"" + server.url() + "files/readnews.apk\",\"rewardGold\":\"200\",\"packageName\":\"com.example.readnews\"}");
        assertTrue(waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null));
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());
        assertEquals("试玩赚2.00元", button());
    }

    @Test
    public void asoKeywordTaskPassesItsGatesCopiesTheKeywordAndTimesTheTrial() throws Exception {
        loginAsUser("wx-aso");
        // Robbing the task on the server first gives a recordId, and that record's node is read
        // back later.
        int recordId = post("taskdm/tp/forward/rob", "{\"taskId\":15}").getInt("recordId");
        open("0", 15, "com.example.weather");
        // createTime is set to now so the record counts as current; marketKeyword 120 later shows
        // as 1.20 and trialSecond 30 as 30 seconds.
        page("passRecordId", new JSONObject().put("marketKeyword", 120).put("recordId", recordId).put("keyWord", "天气预报")
                .put("marketInfo", new JSONObject().put("packgeName", "com.example.market").put("marketName", "应用市场"))
                .put("packageName", "com.example.weather").put("trialSecond", 30).put("marketRank", 3).put("isGoing", false)
                .put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).toString());
        assertEquals("下载试玩app", button());

        // The gates are checked in a fixed order (overlay permission, usage access, then a market
        // app), and each tap stops at the first one not met and shows its dialog.
        tap(); // no overlay permission
        assertEquals("为了更快的完成任务我们需要你开启一个悬浮窗", dialogText(R.id.dsyt_tv_binddec));
        ShadowDialog.getLatestDialog().findViewById(R.id.dsyt_tv_bind).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        AppOpsManager ops = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_IGNORED);
        tap(); // no usage access
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmText).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted().getAction());
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        tap(); // no market app
        assertEquals("手机中未检出到应用市场,请点击按钮下载", dialogText(android.R.id.message));

        // With every gate passed, the tap copies the keyword, sends setInvilideTime, starts the
        // monitor service and shows the float window.
        install("com.example.market");
        tap();
        assertEquals("已复制关键词", ShadowToast.getTextOfLatestToast());
        assertEquals("天气预报", ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).coerceToText(app()));
        assertEquals("2", post("taskdm/tp/forward/rob", "{\"taskId\":15}").getString("node")); // setInvilideTime sent
        Intent monitor = shadowOf(app()).getNextStartedService();
        assertNotNull(FloatManager.getInstance().getFloatWindow());

        // The flags are set on another instance before the monitor under test starts; the button
        // still shows the trial only after the task app turns up, so those values are not taken
        // over.
        JrzMonitorService earlier = Robolectric.buildService(JrzMonitorService.class).get(); // what a trial before this one left
        earlier.setAppIsTop(true);
        earlier.setisAppFristOpen(true);
        Robolectric.buildService(JrzMonitorService.class, monitor).create().startCommand(0, 1);
        // The task app installed after the monitor starts is seen on a later tick, the button
        // shows the trial, and the page gets changeBtnOpen.
        install("com.example.weather"); // found on the next tick
        tick(2);
        assertEquals("试玩30秒赚1.20元", button());
        assertEquals("javascript:changeBtnOpen()", web().getLastLoadedUrl());
        long now = System.currentTimeMillis(); // the task app comes to the front: the trial runs
        // A usage record with the task package as last used puts it in front, so the countdown
        // runs; 33 ticks cover the 30 seconds.
        shadowOf((UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                UsageStatsBuilder.newBuilder().setPackageName("com.example.weather").setFirstTimeStamp(now).setLastTimeStamp(now).setLastTimeUsed(now).build());
        tick(33);
        assertFalse(post("taskdm/tp/forward/rob", "{\"taskId\":15}").isNull("goingTime")); // setTaskGoingTime sent
        assertEquals("提交任务", button());
        assertTrue(ShadowToast.showedToast("任务完成,请返回app领取奖励"));
        FloatManager.getInstance().getFloatWindow().startTimer(); // asked to run again, the finished trial stays over
        assertTrue(FloatManager.getInstance().getFloatWindow().isOver());
        assertEquals("javascript:changeIsSubmit()", tap());

        // anTimeNo removes the float window and sets the button back to the trial text.
        page("anTimeNo", "");
        assertNull(FloatManager.getInstance().getFloatWindow());
        assertEquals("试玩30秒赚1.20元", button());
        // With isChange 1 the button offers to start, but a tap while the task app is still
        // installed only asks for it to be uninstalled.
        page("anChangeSub", "{\"isChange\":1}");
        assertEquals("开始赚钱", button());
        tap();
        assertEquals("请先卸载已安装的任务应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void givingUpStopsTheTrialAndTheDownloadAndSignsTheRequestForThePage() throws Exception {
        loginAsUser("wx-giveup");
        int recordId = post("taskdm/tp/forward/rob", "{\"taskId\":11}").getInt("recordId");
        open("1", 11, "com.example.readnews");
        // A cached apk and the stored download name stand for a download in progress, which giving
        // up must clear.
        File apk = new File(FileHelper.getDownloadApkCachePath() + "com.example.readnews");
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        SPUtils.setDownApkName("com.example.readnews");
        JrzMonitorService monitor = JrzMonitorService.sJrzMonitorService = Robolectric.buildService(JrzMonitorService.class).get();
        DownLoadService download = DownLoadService.mDownLoadService = Robolectric.buildService(DownLoadService.class).get();

        // giveUpASO stops both static services, deletes the cached apk and returns a signed body
        // with auto set to true.
        JSONObject giveUp = args(page("giveUpASO", "{\"recordId\":" + recordId + ",\"taskId\":11}"));
        assertTrue(shadowOf(monitor).isStoppedBySelf());
        assertTrue(shadowOf(download).isStoppedBySelf());
        assertFalse(apk.exists());
        assertTrue(giveUp.getBoolean("auto"));
        post("taskdm/tp/forward/giveup", giveUp.toString()); // the page sends it
        post("taskdm/tp/forward/rob", "{\"taskId\":12}"); // nothing unfinished in hand any more

        // giveUpTask signs a body that echoes the recordId as a string.
        assertEquals(recordId + "", args(page("giveUpTask", "{\"recordId\":" + recordId + "}")).getString("recordId"));
    }

    @Test
    public void smsCodeRequestIsSignedForThePage() throws Exception {
        loginAsUser("wx-sms");
        open("1", 13, "com.tencent.mm");
        // The signed body posted to sendSMS reaches the server's SMS record for that phone.
        post("user/global/sendSMS", args(page("getVerifyCode", "{\"phone\":\"13912345678\"}")).toString()); // the page sends it
        assertNotNull(server.smsSentTo("13912345678"));
        String before = web().getLastLoadedUrl();
        // Without a phone key nothing is signed, so the last loaded url stays the same.
        assertEquals(before, page("getVerifyCode", "{\"mobile\":\"13912345678\"}")); // no phone: nothing signed
    }

    @Test
    public void longPressOnAnImageSavesItToTheGallery() throws Exception {
        loginAsUser("wx-image");
        open("1", 11, "com.example.readnews");
        String image = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
        ByteArrayOutputStream gallery = new ByteArrayOutputStream(); // the page's resolver numbers its inserts from 1
        shadowOf(app().getContentResolver()).registerOutputStream(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), gallery);

        View view = a.webviewTransfer.getView();
        // An edit-text hit is not consumed; an image hit consumes the long click and opens a list
        // dialog whose first item saves the image.
        web().setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.EDIT_TEXT_TYPE, null));
        assertFalse(shadowOf(view).getOnLongClickListener().onLongClick(view));
        web().setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        assertTrue(shadowOf(view).getOnLongClickListener().onLongClick(view));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        // Saving runs off the main thread, so the test waits for the toast before checking the
        // gallery stream.
        assertTrue(waitFor(() -> ShadowToast.showedToast("保存图片成功")));
        assertTrue(gallery.size() > 0);
    }

    @Test
    public void monitorRestartedWithoutAnIntentEndsItself() throws Exception {
        // A null intent with START_FLAG_RETRY is how the system restarts a sticky service; with no
        // task to watch it counts down and stops itself, so the check ticks until it does.
        JrzMonitorService restarted = Robolectric.buildService(JrzMonitorService.class).create().get();
        restarted.onStartCommand(null, Service.START_FLAG_RETRY, 1); // as the system restarts a sticky service
        assertTrue(waitFor(() -> {
            tick(1); // its 1-second countdown runs out
            return shadowOf(restarted).isStoppedBySelf();
        }));
    }
}
