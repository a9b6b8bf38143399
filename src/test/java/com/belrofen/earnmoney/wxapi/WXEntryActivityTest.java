/*
 * Tests WXEntryActivity with intents shaped the way the WeChat Open SDK delivers responses: the
 * response written into a Bundle by toBundle, plus the message extras the SDK checks (content, SDK
 * version, sender package, checksum). deliver launches the activity through Robolectric with such
 * an intent. The first test follows a whole login: the button first reports WeChat missing, then
 * sends a SendAuth request, and the delivered code logs the user in, binds the inviter and opens
 * main. The others cover denied, cancelled and failed auth, and a mini program launch response.
 */
package com.belrofen.earnmoney.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.utils.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J5: WeChat login, WeChat's auth response delivered to WXEntryActivity as WeChat would. */
public class WXEntryActivityTest extends AppTestBase {


    /** The intent WeChat sends back to the app's WXEntryActivity after the auth screen. */
    private static Intent authResponse(int errCode, String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // The same state the login request carries, as the first test asserts on the outgoing
        // request.
        resp.state = "wechat_sdk_demo_test_neng";
        return response(resp);
    }

    private static Intent response(BaseResp resp) throws Exception {
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID", pkg = "com.tencent.mm";
        int ver = 0x27000D00;
        // The checksum is the MD5 of characters 1 to 8 of content, version, package and a fixed
        // suffix, written as 32 hex digits and sent as bytes.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((content + ver + pkg + "mMcShCsTr").substring(1, 9).getBytes("UTF-8"));
        return new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", ver).putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", String.format("%032x", new BigInteger(1, md5)).getBytes("UTF-8"));
    }

    private static WXEntryActivity deliver(int errCode, String code) throws Exception {
        return Robolectric.buildActivity(WXEntryActivity.class, authResponse(errCode, code)).setup().get();
    }

    @Test
    public void wechatLoginStoresTheUserBindsTheInviterAndOpensMain() throws Exception {
        // The inviter's user id comes from that login's reply, before the session switches to a
        // guest.
        final String masterId = loginAsUser("wx-master").getJSONObject("user").get("userId") + "";
        loginAsGuest();
        MainActivity main = start(MainActivity.class, new Intent().putExtra("flag", "meflag"));
        SPUtils.setInvite(masterId); // from the clipboard
        LoginNoTokenActivity login = start(LoginNoTokenActivity.class, new Intent());
        login.findViewById(R.id.login_botton_no_token_wx).performClick();
        settle();
        // Without the WeChat package installed, the button only shows a toast and starts nothing.
        assertTrue(ShadowToast.showedToast("未安装微信"));
        assertNull(nextStarted());
        // with WeChat installed the auth request goes to WeChat
        install("com.tencent.mm");
        login.findViewById(R.id.login_botton_no_token_wx).performClick();
        settle();
        Intent toWx = nextStarted();
        assertEquals("com.tencent.mm", toWx.getComponent().getPackageName());
        // Rebuilds the request from the outgoing extras to check its scope and state.
        SendAuth.Req req = new SendAuth.Req(toWx.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("wechat_sdk_demo_test_neng", req.state);

        final WXEntryActivity entry = deliver(BaseResp.ErrCode.ERR_OK, "wx-new");
        // Login goes through the server asynchronously; the activity finishes once it is done.
        assertTrue(waitFor(() -> entry.isFinishing()));
        assertFalse(SPUtils.getIsGuest());
        // Binding clears the stored inviter, and the user's own id becomes their invite code.
        assertEquals("", SPUtils.getInvite());
        assertEquals(SPUtils.getUserId(), SPUtils.getInviteCode());
        // The same code logged in again must return the token that was stored.
        assertEquals(post("user/user/userLogin", "{\"code\":\"wx-new\"}").getString("token"), SPUtils.getToken());
        TextView name = (TextView) main.findViewById(R.id.fm_tv_name);
        // The MainActivity opened earlier shows the new user's name.
        assertEquals(SPUtils.getUserName(), name.getText().toString());
        // loginSuccess reached the login page: it asked the global config and opened the main screen
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The relation flag is set asynchronously, after the main screen opens.
        assertTrue(waitFor(() -> SPUtils.getBindReliation()));
    }

    @Test
    public void deniedCancelledOrFailedAuthLogsNobodyIn() throws Exception {
        WXEntryActivity entry = deliver(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("登录被拒绝,请联系客服", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        // Reset so the cancel case can show it raises no toast at all.
        ShadowToast.reset();
        assertTrue(deliver(BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        assertTrue(deliver(BaseResp.ErrCode.ERR_SENT_FAILED, null).isFinishing());
        assertEquals("登录失败,请联系客服", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(SPUtils.getToken()));
    }

    @Test
    public void answerOfAMiniProgramLaunchClosesThePage() throws Exception {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.extMsg = "back";
        // A mini program launch response is answered by closing the page.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, response(resp)).setup().get().isFinishing());
    }
}
