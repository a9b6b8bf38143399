/*
 * Checks the share activity that forwards one share and then closes. Each sharewechat value picks
 * a WeChat scene, plain text, QQ or Qzone, and each target first checks that its app is installed.
 * Once the share has gone out, the activity finishes when window focus is lost and regained. QQ
 * and Qzone shares are recorded in static lists on Tencent, so tests note their sizes first and
 * read new entries from those indexes.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belrofen.earnmoney.AppTestBase;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J55 the share trampoline: each sharewechat value, the installed checks, closing when focus returns. */
public class ShareActivityTest extends AppTestBase {

    private static final String URL = "https://h5.sample-app.example/v1/invite_friend/share.html?inviteCode=100001";

    /**
     * Builds the intent all share tests use and runs the activity to resumed. When it has not
     * already finished because an app is missing, focus is given once; the weixin test shows that
     * this first gain leaves it open.
     */
    private static ActivityController<ShareActivity> share(String sharewechat) {
        Intent intent = new Intent().putExtra("url", URL).putExtra("title", "一起赚钱").putExtra("text", "邀你来")
                .putExtra("wxurl", "http://www.baidu.com").putExtra("sharewechat", sharewechat);
        ActivityController<ShareActivity> c = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        if (!c.get().isFinishing()) {
            c.windowFocusChanged(true);
        }
        return c;
    }

    /** The request the WeChat SDK handed to WeChat. */
    private static SendMessageToWX.Req sentToWeChat() {
        // The start toward WeChat may be queued after setup returns, so the test waits until one
        // is pending before taking it.
        assertTrue(waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null));
        Intent toWx = nextStarted();
        assertEquals("com.tencent.mm", toWx.getComponent().getPackageName());
        // Rebuilds the request from the intent's extras so its scene and message can be checked.
        return new SendMessageToWX.Req(toWx.getExtras());
    }

    @Test
    public void weChatTargetsBuildTheirRequests() throws Exception {
        install("com.tencent.mm");
        ActivityController<ShareActivity> c = share("weixin");
        SendMessageToWX.Req req = sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(URL, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("一起赚钱", req.message.title);
        // back from WeChat: the trampoline closes
        assertFalse(c.get().isFinishing());
        // A loss of focus followed by a gain counts as returning from WeChat and finishes the
        // activity.
        c.windowFocusChanged(false).windowFocusChanged(true);
        assertTrue(c.get().isFinishing());

        share("weixintmline");
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sentToWeChat().scene);
        share("weixintext");
        // The text scene joins title, text and url with no separators between them.
        assertEquals("一起赚钱邀你来" + URL, ((WXTextObject) sentToWeChat().message.mediaObject).text);
    }

    @Test
    public void qqTargetsGoThroughTheQqSdk() throws Exception {
        // Sizes are taken first because the static lists keep entries across tests; the new share
        // is read at the old size as its index.
        int qq = Tencent.qqShares.size();
        int qzone = Tencent.qzoneShares.size();
        install("com.tencent.mobileqq");

        share("qq");
        assertEquals(qq + 1, Tencent.qqShares.size());
        Bundle sent = Tencent.qqShares.get(qq);
        assertEquals(URL, sent.getString("targetUrl"));
        assertEquals("一起赚钱", sent.getString("title"));
        assertEquals("邀你来", sent.getString("summary"));
        share("qzone");
        assertEquals(qzone + 1, Tencent.qzoneShares.size());
        assertEquals(URL, Tencent.qzoneShares.get(qzone).getString("targetUrl"));
    }

    @Test
    public void missingAppIsToldAndClosed() {
        // No apps are installed here, so each share only toasts and finishes; the QQ list keeping
        // its size proves the SDK was never called.
        ActivityController<ShareActivity> c = share("weixin");
        settle();
        assertEquals("未安装微信,请安装后尝试", ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());

        int qq = Tencent.qqShares.size();
        c = share("qq");
        settle();
        assertEquals("未安装qq,请安装后尝试", ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());
        assertEquals(qq, Tencent.qqShares.size());
    }
}
