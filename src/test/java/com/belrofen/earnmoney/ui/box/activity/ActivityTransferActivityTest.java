/*
 * Drives the web container screen without a real page. Helpers reach the platform WebView inside
 * the SDK's WebView wrapper and call the registered JavaScript bridge directly with JSON messages
 * built by msg. Tests assert on the last URL loaded, since answers come back as javascript: calls,
 * and on started intents, stored preferences, toasts and gold balances read from the server.
 * Reward tests step the activity controller through pause and resume to stand for the user leaving
 * the screen and coming back.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.relation.ShowPicRelation;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.UIUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J56 the generic H5 container and its bridge, J54 the invite page, J57 the mini-program task, J61 the turntable's video. */
public class ActivityTransferActivityTest extends AppTestBase {

    /**
     * open loads this page unchanged, so it is also the first URL expected. Tests append a token
     * where the screen adds one.
     */
    static final String PAGE = "https://h5.sample-app.example/v1/page.html?token=";

    static android.webkit.WebView inner(Activity a) {
        // The layout's view is the SDK wrapper. getView gives the platform android.webkit.WebView,
        // whose Robolectric shadow records loaded URLs, clients and JavaScript interfaces.
        return (android.webkit.WebView) ((WebView) a.findViewById(R.id.webview_transfer)).getView();
    }

    static ShadowWebView web(Activity a) {
        return shadowOf(inner(a));
    }

    static String last(Activity a) {
        return web(a).getLastLoadedUrl();
    }

    static ShowPicRelation bridge(Activity a) {
        // The bridge object the screen registered under the name qknewsjs.
        return (ShowPicRelation) web(a).getJavascriptInterface("qknewsjs");
    }

    /** What the page's script sends. */
    static String msg(String method, Object params) throws Exception {
        // The JSON shape the bridge reads. A fixed callback "cb" and name "n" make its answers
        // predictable: getUserid answers javascript:cb('n','<userId>').
        return new JSONObject().put("method", method).put("params", params).put("callBack", "cb").put("name", "n").toString();
    }

    static void loginEvent() {
        MainEventBus bus = new MainEventBus();
        bus.setType("loginSuccess");
        // Posting a sticky event reaches the subscribers registered now. Removing it at once keeps
        // later screens and tests from receiving a stale login.
        EventBus.getDefault().postSticky(bus);
        EventBus.getDefault().removeStickyEvent(bus);
    }

    /** An app on the phone; WeChat carries the signature its SDK checks. */

    private static int gold() throws Exception {
        // The current user's gold as the server records it, the measure used by the reward tests.
        return post("user/income/getIncomeByUserId", "{}").getInt("currentGold");
    }

    private static void waitGold(int gold) {
        // Polls the server until the balance matches, then settles so that the toast shown after
        // the reward has appeared.
        assertTrue(waitFor(() -> gold() == gold));
        settle();
    }

    private static String goldToast() {
        // Gold toasts use their own view, so the amount is read from its tvShowNum text, not from
        // the toast text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvShowNum)).getText().toString();
    }

    private static ActivityTransferActivity open(Intent intent) {
        // Every screen opened here loads PAGE, with whatever extras the test adds.
        return start(ActivityTransferActivity.class, intent.putExtra("url", PAGE));
    }

    @Test
    public void bridgeGettersAnswerThePage() throws Exception {
        loginAsUser("wx-a");
        SPUtils.setInviteBaseUrl("https://h5.sample-app.example/share.html");
        ActivityTransferActivity a = open(new Intent());
        ShowPicRelation js = bridge(a);
        // Nothing else has loaded yet, so the last URL is the page itself.
        assertEquals(PAGE, last(a));

        js.getUserid(msg("getUserid", ""));
        // The answer names the callback and passes the name first, then the value.
        assertEquals("javascript:cb('n','" + SPUtils.getUserId() + "')", last(a));
        js.getInviteUrls(msg("getInviteUrls", ""));
        // getInviteUrls answers with the value only, without the name.
        assertEquals("javascript:cb('https://h5.sample-app.example/share.html')", last(a));
        js.getWorkerInfo(msg("getWorkerInfo", ""));
        // getWorkerInfo answers with a JSON object whose fields include the stored token.
        assertTrue(last(a).contains("\"token\":\"" + SPUtils.getToken() + "\""));
        js.getSign(msg("getSign", "{\"page\":2}"));
        // getSign echoes the params under args. A further JSON argument follows, and only its
        // opening brace is checked.
        assertTrue(last(a).startsWith("javascript:cb('n','{\"args\":{\"page\":2}}','{"));
        js.openPressno(msg("getRecomendList", ""));
        assertTrue(last(a).contains("\"userId\":\"" + SPUtils.getUserId() + "\""));
        // a message naming another method, or no JSON at all, is ignored
        js.getInviteCode(msg("getUserid", ""));
        js.getInviteCode("not json");
        // Neither call loaded anything, so the last URL is still the earlier openPressno answer
        // that contains userId.
        assertTrue(last(a).contains("userId"));
        js.getInviteCode(msg("getInviteCode", ""));
        assertEquals("javascript:cb('n','" + SPUtils.getUserId() + "')", last(a));

        SPUtils.setCreateTime(1700000000000L);
        // getCreateTime hands the stored value straight back to the page, with no callback.
        assertEquals(1700000000000L, js.getCreateTime());
    }

    @Test
    public void bridgeActionsOpenTheirScreens() throws Exception {
        loginAsUser("wx-b");
        ActivityTransferActivity a = open(new Intent());
        ShowPicRelation js = bridge(a);
        // Each row gives the bridge method, the expected screen and the expected flag extra, where
        // null means no flag.
        Object[][] cases = {{"RecordExchange", WithDrawalRecordActivity.class, null},
                {"login", LoginNoTokenActivity.class, null}, {"openHome", MainActivity.class, "homeflag"},
                {"openVideo", MainActivity.class, "voidflag"}, {"meflag", MainActivity.class, "meflag"},
                {"gotoWithActivity", JrzWithDrawalActivity.class, null}, {"toCustomer", ActivityTransferActivity.class, null}};
        for (Object[] c : cases) {
            js.openPressno(msg((String) c[0], ""));
            Intent next = nextStarted();
            assertEquals(((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            // For rows with null, the equality asserts that no flag extra is set at all.
            assertEquals(c[2], next.getStringExtra("flag"));
        }
        js.goWallet(msg("goWallet", ""));
        // goWallet is its own bridge method, not routed through openPressno.
        assertEquals(GoldDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        js.openPressno(msg("GoInvite", ""));
        // The invite page URL ends with the stored token.
        assertEquals(BaseNet.H5URL_SHOUTU + SPUtils.getToken(), nextStarted().getStringExtra("url"));
        js.openPressno(msg("realName", "张三"));
        assertEquals("张三", SPUtils.getRealName());
        // mentorid arrives as a number and reads back as an int. The head icon is sent but not
        // checked.
        js.bindDadSuccess(msg("bindDadSuccess", "{\"mentor_head_icon\":\"h.png\",\"mentorid\":100009,\"mentor_nickname\":\"师傅\"}"));
        assertEquals(100009, SPUtils.getMentorid());
        assertEquals("师傅", SPUtils.getMentorNickname());

        // a guest, or no login at all, is sent to log in instead
        SPUtils.setIsGuest(true);
        // With the guest flag set, the withdrawal entry leads to the login screen.
        js.openPressno(msg("gotoWithActivity", ""));
        assertEquals(LoginNoTokenActivity.class.getName(), nextStarted().getComponent().getClassName());
        // An empty token also counts as not logged in. Note that the guest flag is still true at
        // this point.
        SPUtils.setToken("");
        js.openPressno(msg("GoInvite", ""));
        assertEquals(LoginNoTokenActivity.class.getName(), nextStarted().getComponent().getClassName());

        js.openPressno(msg("DrawSuccess", ""));
        // DrawSuccess opens a screen with position 2 and closes this one.
        assertEquals(2, nextStarted().getIntExtra("position", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void extrasTitlesDownloadsAndLoginReload() throws Exception {
        // isShowTitle false hides the title bar. Back then goes to the main screen's me tab and
        // closes this screen.
        ActivityTransferActivity hidden = open(new Intent().putExtra("isShowTitle", false).putExtra("name", "提现详情"));
        assertEquals(View.GONE, hidden.findViewById(R.id.layout_title).getVisibility());
        hidden.findViewById(R.id.iv_back).performClick();
        assertEquals("meflag", nextStarted().getStringExtra("flag"));
        assertTrue(hidden.isFinishing());

        ActivityTransferActivity a = open(new Intent());
        TextView right = a.findViewById(R.id.tv_title_confirm);
        // Titles arrive through the chrome client. These two titles also give the right-hand
        // button a label and a rules page to open.
        web(a).getWebChromeClient().onReceivedTitle(inner(a), "我要提现");
        assertEquals("我要提现", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("提现说明", right.getText().toString());
        right.performClick();
        assertEquals(BaseNet.DRAW_DETAIL_SHUOMING_H5, nextStarted().getStringExtra("url"));
        web(a).getWebChromeClient().onReceivedTitle(inner(a), "打卡赚钱");
        assertEquals("打卡规则", right.getText().toString());
        settle();
        right.performClick();
        assertEquals(BaseNet.SIGN_IN_RULE_H5, nextStarted().getStringExtra("url"));
        settle();   // lets ButterKnife take clicks again

        // The service's download_file extra is the last path segment of the URL.
        web(a).getDownloadListener().onDownloadStart("https://dl.example.com/apk/game.apk", "ua", "", "", 10);
        assertEquals("game.apk", shadowOf(app()).getNextStartedService().getStringExtra("download_file"));
        // the app's pages and packages load in it; a link to another site goes to the browser, away from the bridge
        android.webkit.WebViewClient client = web(a).getWebViewClient();
        // false means the WebView keeps the load itself. true means the screen handled the URL,
        // here by starting a VIEW intent with it as data.
        assertFalse(client.shouldOverrideUrlLoading(inner(a), BaseNet.ZHUANPAN_H5));
        assertFalse(client.shouldOverrideUrlLoading(inner(a), "https://dl.example.com/apk/game.apk"));
        assertTrue(client.shouldOverrideUrlLoading(inner(a), "https://other.example.com/page.html"));
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example.com/page.html", browser.getDataString());
        // Request code 1001 with RESULT_OK makes the page refresh through interactiveList().
        a.onActivityResult(1001, Activity.RESULT_OK, null);
        assertEquals("javascript:interactiveList()", last(a));
        loginAsUser("wx-c");
        loginEvent();
        // After the login event the page reloads as PAGE plus the newly stored token.
        assertEquals(PAGE + SPUtils.getToken(), last(a));
    }

    @Test
    public void offerPageLoadsOverHttpsAndOffersItsDownload() throws Exception {
        loginAsUser("wx-offer");
        NiaoGeWebActivity offer = start(NiaoGeWebActivity.class, new Intent()); // same layout and presenter
        // The URL the screen builds must use https.
        assertTrue(last(offer).startsWith("https://"));
        Object party = web(offer).getJavascriptInterface("partyMethod");
        // The download method must carry @JavascriptInterface. On newer platform versions the
        // page's script cannot reach methods without it.
        assertTrue(party.getClass().getMethod("download", String.class, String.class).isAnnotationPresent(android.webkit.JavascriptInterface.class));
    }

    /** WeChat's provider, which its SDK asks to open a mini-program. */
    public static class WeChatProvider extends ContentProvider {
        /**
         * Static so the test can read afterwards what the SDK passed. It holds the selection args
         * of the last launch query.
         */
        static String[] launched;

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            // Only queries whose path ends in launchWXMiniprogram are recorded. Others leave the
            // field as it was.
            launched = uri.getPath().endsWith("launchWXMiniprogram") ? args : launched;
            return null;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void miniProgramPaysAfterItsTimer() throws Exception {
        loginAsUser("wx-d");
        // The installed package and the provider registered under this authority together let the
        // SDK's launch reach WeChatProvider.
        install("com.tencent.mm");
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        ActivityController<ActivityTransferActivity> c = Robolectric.buildActivity(ActivityTransferActivity.class,
                new Intent().putExtra("url", PAGE)).setup();
        // rewardSecond 1 sets how long the user must stay away before the reward is paid.
        bridge(c.get()).openPressno(msg("procedures", new JSONObject().put("appId", "xcx_fruit")
                .put("path", "pages/index").put("rewardSecond", "1").put("nativeId", "gh_fruit")));
        // Both nativeId and path must reach the provider's selection args. The appId is not
        // checked.
        assertTrue(Arrays.asList(WeChatProvider.launched).containsAll(Arrays.asList("gh_fruit", "pages/index")));

        c.pause().stop().restart().resume();   // back before rewardSecond: no reward
        settle();
        assertEquals(0, gold());
        c.pause().stop();                      // WeChat stays in front past rewardSecond
        // 1.2 s of real time passes while stopped, longer than the 1 s rewardSecond.
        Thread.sleep(1200);
        settle();
        c.restart().resume();
        // The reward is 120 gold, and the same amount appears in the toast text.
        waitGold(120);
        assertEquals("小程序奖励+120", goldToast());
    }

    @Test
    public void turntableVideoPaysItsGold() throws Exception {
        loginAsUser("wx-e");
        // Every data source gets 500 ms of media info, so MediaPlayer can prepare and play under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));   // the phone plays the sound
        ActivityController<ActivityTransferActivity> c = Robolectric.buildActivity(ActivityTransferActivity.class,
                new Intent().putExtra("url", BaseNet.ZHUANPAN_H5)).setup();
        // The spin result: 88 gold for the spin, plus a 200-gold video offer with isShow 1.
        JSONObject turn = new JSONObject().put("rewardGold", 88).put("videoAd",
                new JSONObject().put("isShow", 1).put("rewardGold", 200).put("channelId", 4).put("code", "945"));
        bridge(c.get()).openPressno(msg("rewardVideo", turn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the spin's gold, and its button offers the video's gold.
        assertEquals("+88金币", ((TextView) dialog.findViewById(R.id.task_getgold_gold)).getText().toString());
        assertEquals("看小视频再领200金币", ((TextView) dialog.findViewById(R.id.task_getgold_button)).getText().toString());
        dialog.findViewById(R.id.task_getgold_button).performClick();
        settle();
        c.pause().resume();   // the ad SDK's video screen covers the page, then closes
        // After the button, a pause and resume counts as the video closing and pays 200. The
        // balance ends at exactly 200, so this path does not credit the spin's 88 on the server.
        waitGold(200);
        assertEquals("视频奖励+200", goldToast());
        c.pause().resume();   // back without a video: nothing more
        // A second pause and resume without the button leaves the balance at 200, so one click
        // pays only once.
        waitGold(200);
    }

    // ---- J54 the invite page ----

    private static final String BASE = "https://h5.sample-app.example/v1/invite_friend/share.html";

    /**
     * Logs in first because the invite URL is built from the stored token. BASE is stored as the
     * link the page shares.
     */
    private ActivityTransferActivity openInvitePage() throws Exception {
        loginAsUser("wx-inviter");
        SPUtils.setInviteBaseUrl(BASE);
        return start(ActivityTransferActivity.class, new Intent().putExtra("url", BaseNet.H5URL_SHOUTU + SPUtils.getToken()));
    }

    private static String share(String target) throws Exception {
        // shareData is appended to the stored invite base, so every target shares BASE followed by
        // ?inviteCode=<userId>.
        return msg("TaskShare", new JSONObject().put("togoWhere", target).put("shareData", "?inviteCode=" + SPUtils.getUserId()));
    }

    @Test
    public void rankingPageSharesToEachTarget() throws Exception {
        ActivityTransferActivity a = openInvitePage();
        // The invite entry URL resolves to invite_page.html with the token.
        assertTrue(last(a).endsWith("invite_page.html?token=" + SPUtils.getToken()));
        web(a).getWebChromeClient().onReceivedTitle(inner(a), "收徒排行榜");
        // The ranking title gives the bar the color_FF6C29 background and white title text.
        assertEquals(UIUtils.getColor(R.color.color_FF6C29), ((ColorDrawable) a.findViewById(R.id.rl_h5_title).getBackground()).getColor());
        assertEquals(UIUtils.getColor(R.color.white), ((TextView) a.findViewById(R.id.tv_title)).getCurrentTextColor());
        TextView rules = a.findViewById(R.id.tv_title_confirm);
        assertEquals("活动说明", rules.getText().toString());
        rules.performClick();
        // The rules button calls the page's own description() instead of opening a screen.
        assertEquals("javascript:description()", last(a));
        settle();   // lets ButterKnife take clicks again

        ShowPicRelation js = bridge(a);
        String link = BASE + "?inviteCode=" + SPUtils.getUserId();
        // Each pair gives the target key sent by the page and the sharewechat extra ShareActivity
        // receives for it.
        String[][] viaShareScreen = {{"wx", "weixin"}, {"QQ", "qq"}, {"friend", "weixintmline"}, {"qqZoom", "qzone"}};
        for (String[] target : viaShareScreen) {
            js.openPressno(share(target[0]));
            Intent next = nextStarted();
            assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(target[1], next.getStringExtra("sharewechat"));
            assertEquals(link, next.getStringExtra("url"));
        }
        // SMS goes out as a smsto: intent whose body ends with the link.
        js.openPressno(share("dx"));
        Intent sms = nextStarted();
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").endsWith(link));
        // Copying the link puts text ending in the link on the clipboard and shows a toast.
        js.openPressno(share("lj"));
        settle();
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith(link));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mm");   // the QR poster goes straight to WeChat as an image
        js.openPressno(share("ewm"));
        // The started intent's extras rebuild the SDK request, and its media must be an image.
        SendMessageToWX.Req req = new SendMessageToWX.Req(nextStarted().getExtras());
        assertTrue(req.message.mediaObject instanceof WXImageObject);
    }

    @Test
    public void qqGroupInviteTabAndLoginReload() throws Exception {
        ShowPicRelation js = bridge(openInvitePage());
        // Without the QQ package, the join shows a toast and starts nothing.
        js.openPressno(msg("qqGroup", new JSONObject().put("qqdetail", "K3y")));
        settle();
        assertEquals("您未安装手机qq", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        install("com.tencent.mobileqq");
        js.openPressno(msg("qqGroup", new JSONObject().put("qqdetail", "K3y")));
        String group = nextStarted().getDataString();
        // The group key ends the join link as its URL-encoded &k= parameter.
        assertTrue(group.startsWith("mqqopensdkapi://bizAgent/qm/qr?url=") && group.endsWith("%26k%3DK3y"));

        // Switches to the main screen's task tab.
        js.toInvitePaGe();
        Intent tab = nextStarted();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("taskflag", tab.getStringExtra("flag"));

        // opened before login (the task list's entry): the page reloads with the new token
        ActivityTransferActivity before = start(ActivityTransferActivity.class, new Intent().putExtra("url", BaseNet.H5URL_SHOUTU));
        // The screen was opened with the bare invite URL. The login event makes it load the full
        // invite page with the token stored by openInvitePage's login.
        loginEvent();
        assertEquals(BaseNet.h5UrlHead() + "v1/invite_friend/invite_page.html?token=" + SPUtils.getToken(), last(before));
    }
}
