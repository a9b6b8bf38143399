/*
 * Exercises the H5 withdrawal page through the JavaScript bridge it registers as "qknewsjs" on the
 * platform web view behind the Tencent one. Each test opens the page for a new user who already
 * has a converted balance. It then passes bridge messages in as JSON strings and checks the
 * result: the next activity started, the URL loaded back into the web view, or the dialog or toast
 * shown. Started intents are taken one at a time through nextStarted, so each assertion reads the
 * intent caused by the bridge call just before it.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.relation.ShowPicRelation;
import com.belrofen.earnmoney.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J42: the H5 withdrawal page, its bridge calls, and confirming the withdrawal it hands on. */
public class WithDrawActivityTest extends AppTestBase {

    /**
     * Static so the count carries across tests. JUnit builds a new instance for each test, so an
     * instance field would restart at 0 and every test would log in as "wx-j42-0".
     */
    private static int users;
    private WithDrawActivity page;
    private android.webkit.WebView web;

    /**
     * Sets page and web for the test to use afterwards. The balance is converted before the page
     * starts, so the page already sees money to withdraw when it loads.
     */
    private ShowPicRelation open() throws Exception {
        JrzWithDrawalActivityTest.userWith280Gold("wx-j42-" + users++);
        post("user/withdraw/convertGold", "{}"); // 0.20 to withdraw
        page = start(WithDrawActivity.class, new Intent().putExtra("url", BaseNet.NEW_DRAW_MONEY));
        // The layout holds the X5 WebView. Its getView() returns the android.webkit.WebView that
        // Robolectric shadows, and that shadow records the loaded URLs and the registered
        // JavaScript interfaces.
        web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webview_advert)).getView();
        return (ShowPicRelation) shadowOf(web).getJavascriptInterface("qknewsjs");
    }

    /**
     * Builds the envelope the bridge reads. params is a string, not a nested object. The reply
     * goes to callBack "cb" with name "1", which is why the getSign check expects
     * "javascript:cb('1','".
     */
    private static String call(String method, String params) throws Exception {
        return new JSONObject().put("method", method).put("params", params).put("callBack", "cb").put("name", "1").toString();
    }

    /**
     * withdrawType chooses the branch taken by letShanYan. With "99" the page goes straight to the
     * confirm page, "0" opens the SMS phone-binding dialog, and "1" shows a tip whose button
     * starts a one-key check.
     */
    private static String letShanYan(String withdrawType, String money) throws Exception {
        return call("letShanYan", new JSONObject().put("account", "wxid_zs").put("realname", "赵六").put("selectMoney", money)
                .put("type", "0").put("withdrawType", withdrawType).put("forwardType", "1").put("goldNums", "0").toString());
    }

    @Test
    public void pageAndItsBridge() throws Exception {
        ShowPicRelation bridge = open();
        // The user's token is appended directly to the page URL, with no separator.
        assertEquals(BaseNet.NEW_DRAW_MONEY + SPUtils.getToken(), shadowOf(web).getLastLoadedUrl());
        // the app's pages load in it; a link to another site goes to the browser, away from the bridge
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the web view loads the app's own page itself. true means the app handles the
        // link, which here starts an ACTION_VIEW intent for the browser.
        assertFalse(client.shouldOverrideUrlLoading(web, BaseNet.DRAW_DETAIL_H5));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://other.example.com/page.html"));
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example.com/page.html", browser.getDataString());

        // The title bar's confirm button opens the "提现说明" explanation dialog rather than doing a
        // withdrawal.
        page.findViewById(R.id.tv_title_confirm).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("提现说明", ((TextView) tip.findViewById(R.id.dsyt_tv_title)).getText().toString());

        bridge.getSign(call("getSign", "{\"a\":1}"));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:cb('1','"));

        // toGoBindPhone puts its callback inside params instead of using callBack. With no bound
        // phone it opens BindingPhoneActivity; once SPUtils holds a phone, the same call runs that
        // callback in the page.
        String bind = new JSONObject().put("method", "toGoBindPhone").put("params", "{\"callback\":\"phoneBound()\"}").toString();
        bridge.openPressno(bind);
        assertEquals(BindingPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
        SPUtils.setbindPhone("13800000042");
        bridge.openPressno(bind);
        assertEquals("javascript:phoneBound()", shadowOf(web).getLastLoadedUrl());

        bridge.openPressno(call("RecordExchange", ""));
        assertEquals(WithDrawalRecordActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Robolectric has no WeChat installed, so authorisation ends in a toast and nothing is
        // started.
        bridge.openPressno(call("WxAuthorization", ""));
        settle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // GoInvite reads the share data from a "data" object. The popup's WeChat item forwards the
        // invite URL to ShareActivity, and copy-link joins title and URL with no separator.
        String invite = new JSONObject().put("data", new JSONObject().put("iconUrl", "http://i/icon.png").put("title", "来赚钱")
                .put("turnToRemovePacketUrl", "http://i/invite?c=1").put("content", "一起赚")).toString();
        bridge.openPressno(call("GoInvite", invite));
        PopupWindow share = shadowOf(app()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.weixinghaoyou).performClick();
        Intent wx = nextStarted();
        assertEquals(ShareActivity.class.getName(), wx.getComponent().getClassName());
        assertEquals("weixin", wx.getStringExtra("sharewechat"));
        assertEquals("http://i/invite?c=1", wx.getStringExtra("url"));
        share.getContentView().findViewById(R.id.ll_copylink_share_container).performClick();
        settle();
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("来赚钱http://i/invite?c=1", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // entries of J36 and J41 on this bridge
        bridge.openPressno(call("gotoWithActivity", ""));
        assertEquals(JrzWithDrawalActivity.class.getName(), nextStarted().getComponent().getClassName());
        // DrawSuccess opens the gold detail page and also finishes the withdrawal page.
        bridge.openPressno(call("DrawSuccess", ""));
        assertEquals(GoldDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void confirmedWithdrawalOpensItsResult() throws Exception {
        ShowPicRelation bridge = open();
        // withdrawType "99" skips phone binding: the confirm page starts and the H5 page finishes.
        bridge.openPressno(letShanYan("99", "0.5"));
        Intent confirm = nextStarted();
        assertEquals(WithDrawConfimActivity.class.getName(), confirm.getComponent().getClassName());
        assertTrue(page.isFinishing());

        // 0.5 of a 0.20 balance: refused by the server, the page stays
        WithDrawConfimActivity c = start(WithDrawConfimActivity.class, confirm);
        assertEquals("提现金额：0.5元", ((TextView) c.findViewById(R.id.withdraw_confim_money)).getText().toString());
        c.findViewById(R.id.withdraw_confim_submit).performClick();
        settle();
        assertEquals("余额不足，无法提现", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // SelectMoney is the extra the confirm page submits. At 0.2 the amount matches the
        // balance, so the server records one 0.20 withdrawal and its id is handed to the result
        // page.
        confirm.putExtra("SelectMoney", "0.2");
        c = start(WithDrawConfimActivity.class, confirm);
        c.findViewById(R.id.withdraw_confim_submit).performClick();
        settle();
        Intent result = nextStarted();
        assertEquals(WithDrawAlResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(c.isFinishing());
        JSONArray list = post("user/withdraw/getWithdrawList", "{\"page\":1}").getJSONArray("list");
        assertEquals(1, list.length());
        assertEquals("0.20", list.getJSONObject(0).getString("money"));
        assertEquals("赵六", list.getJSONObject(0).getString("name"));
        assertEquals(list.getJSONObject(0).getString("id"), result.getStringExtra("id"));
    }

    @Test
    public void smsBindThenConfirm() throws Exception {
        ShowPicRelation bridge = open();
        bridge.openPressno(letShanYan("0", "0.1"));
        // withdrawType "0" opens the phone dialog with phone, code, send and save controls.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_et_phone)).setText("13800000043");
        dialog.findViewById(R.id.dialog_btn_send_code).performClick();
        settle();
        String code = server.smsSentTo("13800000043");
        assertEquals(6, code.length());
        assertFalse(dialog.findViewById(R.id.dialog_btn_send_code).isEnabled());

        ((EditText) dialog.findViewById(R.id.dialog_et_verify_code)).setText("000000".equals(code) ? "111111" : "000000");
        dialog.findViewById(R.id.dialog_save_phone).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.dialog_et_verify_code)).setText(code);
        dialog.findViewById(R.id.dialog_save_phone).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals(WithDrawConfimActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void oneKeyCheckUnavailableClosesTheLoading() throws Exception {
        ShowPicRelation bridge = open();
        // The phone-state permission is granted so the one-key branch runs its check instead of
        // stopping on permissions.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        bridge.openPressno(letShanYan("1", "0.1"));
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.dsyt_tv_bind).performClick();
        settle();
        assertFalse(tip.isShowing());
        Dialog loading = ShadowDialog.getLatestDialog();
        // Tapping the tip's button closes the tip and shows a separate loading dialog. When the
        // check is unavailable, that loading dialog is closed, nothing is started, and the page
        // stays open.
        assertTrue(loading != tip);
        assertFalse(loading.isShowing());
        assertNull(nextStarted());
        assertFalse(page.isFinishing());
    }
}
