/*
 * Exercises the ad-task web page started from an intent. It counts ad clicks made only after the
 * page has finished loading, and asks before letting back leave an unfinished task. After the time
 * limit and enough clicks it completes the daily task on the server. A finished task leaves
 * silently, app deep links open only when the app is installed, downloads go to the download
 * service, and the floating badges show hints. Each open replaces the activity, web view and
 * client fields together, so nothing from an earlier open is reused.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.service.DownLoadService;
import com.belrofen.earnmoney.wight.FloatingADView;
import com.belrofen.earnmoney.wight.FloatingView;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J58 the timed ad-task page; nothing in the app starts it, so an intent names it. */
public class TaskADActivityTest extends AppTestBase {

    private static final String AD = "https://ad.example.com/land.html";

    /**
     * Set by open and read by the helpers; these always refer to the most recently opened page.
     */
    private TaskADActivity a;
    private android.webkit.WebView inner;
    private WebViewClient client;

    private void open(Intent extras) {
        a = start(TaskADActivity.class, extras.putExtra("url", AD));
        // The SDK WebView wraps a platform WebView; getView returns that inner view, whose shadow
        // records loaded urls, the client and the download listener.
        inner = (android.webkit.WebView) ((WebView) a.findViewById(R.id.webview_transfer)).getView();
        client = shadowOf(inner).getWebViewClient();
    }

    /**
     * A task with id 202, a 1-second limit and two clicks needed; status -1 is a task not yet
     * done, while 1 is a finished one, as the second test shows.
     */
    private static Intent adTask(int status) {
        return new Intent().putExtra("type", "task").putExtra("taskId", "202").putExtra("adTimeLimit", 1)
                .putExtra("countTask", 2).putExtra("status", status);
    }

    /**
     * Reads the task's status from the server's config list under "qd", failing with the id when
     * no entry has it.
     */
    private static int dailyTaskStatus(String taskId) throws Exception {
        JSONArray qd = post("task/config/list", "{}").getJSONArray("qd");
        for (int i = 0; i < qd.length(); i++) {
            if (qd.getJSONObject(i).getString("taskIds").equals(taskId)) {
                return qd.getJSONObject(i).getInt("taskStatus");
            }
        }
        throw new AssertionError(taskId);
    }

    /** The back key pressed and let go, as the window hands it to the page. */
    private Dialog pressBack() {
        // Sends a full press of back and returns whichever dialog is latest, so a caller can
        // compare it with an earlier one to see that no new dialog appeared.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void adTaskCountsClicksAndCompletesAfterItsTime() throws Exception {
        loginAsUser("wx-ad");
        open(adTask(-1));
        assertEquals(AD, shadowOf(inner).getLastLoadedUrl());
        // This click comes before onPageFinished and is not counted, so after the later click the
        // message reads one claimed and one still needed.
        client.shouldOverrideUrlLoading(inner, "https://ad.example.com/early");   // before the page is up: not counted
        client.onPageFinished(inner, AD);
        client.shouldOverrideUrlLoading(inner, "https://ad.example.com/item1");

        Dialog leave = pressBack();
        assertEquals("已领取1次红包，还需领取1次红包，即可领取奖励", ((TextView) leave.findViewById(R.id.tv_msg)).getText().toString());
        assertFalse(a.isFinishing());   // the dialog asks first
        // The confirm button, tocomment_sure, only closes the dialog and keeps the user on the
        // page.
        leave.findViewById(R.id.tocomment_sure).performClick();
        assertFalse(leave.isShowing());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(leave, ShadowDialog.getLatestDialog());   // other keys ask nothing

        // After the limit has passed the server shows status 2; the second counted click then
        // brings it to 0.
        Thread.sleep(3200);   // adTimeLimit + 2 s
        settle();
        assertEquals(2, dailyTaskStatus("202"));
        client.shouldOverrideUrlLoading(inner, "https://ad.example.com/item2");
        settle();
        assertEquals(0, dailyTaskStatus("202"));   // done: its reward waits in the task list
    }

    @Test
    public void leavingEarlyAppJumpAndDownloads() throws Exception {
        loginAsUser("wx-ad2");
        open(adTask(-1));
        Dialog leave = pressBack();
        assertEquals("已领取0次红包，还需领取2次红包，即可领取奖励", ((TextView) leave.findViewById(R.id.tv_msg)).getText().toString());
        // The cancel button, tocomment_cance, leaves the page and finishes it.
        leave.findViewById(R.id.tocomment_cance).performClick();
        assertTrue(a.isFinishing());
        // a task already done leaves without asking
        open(adTask(1));
        Dialog before = ShadowDialog.getLatestDialog();
        // For a finished task back shows no dialog, so the latest dialog is still the one from
        // before.
        assertEquals(before, pressBack());

        // For an appjump page the taskId is a package name. A custom-scheme link toasts and starts
        // nothing until that package is installed; afterwards the override returns true and starts
        // an ACTION_VIEW intent.
        open(new Intent().putExtra("type", "appjump").putExtra("taskId", "com.example.shopmall"));
        client.shouldOverrideUrlLoading(inner, "shopmall://open/home");
        settle();
        assertEquals("请先下载再通过这里打开", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        install("com.example.shopmall");
        assertTrue(client.shouldOverrideUrlLoading(inner, "shopmall://open/home"));
        Intent deepLink = nextStarted();
        assertEquals(Intent.ACTION_VIEW, deepLink.getAction());
        assertEquals("shopmall://open/home", deepLink.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(inner, "https://ad.example.com/more"));   // web links stay in the page
        assertNull(nextStarted());

        // A download url ending in .apk goes to DownLoadService as given. The second, which has no
        // .apk ending, gets a file name from its last path part with ".apk" appended.
        shadowOf(inner).getDownloadListener().onDownloadStart("https://dl.example.com/apk/shopmall.apk", "ua", "", "", 10);
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        assertEquals("https://dl.example.com/apk/shopmall.apk", service.getStringExtra("download_url"));
        shadowOf(inner).getDownloadListener().onDownloadStart("https://dl.example.com/get?app=shopmall", "ua", "", "", 10);
        assertEquals("get?app=shopmall.apk", shadowOf(app()).getNextStartedService().getStringExtra("download_file"));
    }

    /**
     * Reads the hint text from the content of the most recent popup window.
     */
    private static String hint() {
        return ((TextView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.ph_tv_hint)).getText().toString();
    }

    @Test
    public void floatingBadgesOverThePageShowTheHintEachCallGives() throws Exception {
        loginAsUser("wx-ad3");
        open(adTask(-1));
        FloatingView badge = new FloatingView(a);
        // A non-empty hint is shown as given; an empty one falls back to a string resource,
        // ad_floatview_hints for FloatingView with 3 and video_overcount_hints for FloatingADView
        // with 2.
        badge.showPopWindow(4, badge, "再看10秒");
        assertEquals("再看10秒", hint());
        shadowOf(app()).getLatestPopupWindow().dismiss();
        badge.showPopWindow(3, badge, "");
        assertEquals(a.getString(R.string.ad_floatview_hints), hint());
        FloatingADView adBadge = new FloatingADView(a);
        adBadge.showPopWindow(4, adBadge, "再看10秒");
        shadowOf(app()).getLatestPopupWindow().dismiss();
        adBadge.showPopWindow(2, adBadge, "");
        assertEquals(a.getString(R.string.video_overcount_hints), hint());
        // Both badges are torn down with destory, spelled as in those classes.
        badge.destory();
        adBadge.destory();
    }
}
