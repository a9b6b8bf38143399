/*
 * Tests binding a master by invite code in two ways. The first is the dialog's text field and bind
 * button: the test checks the toasts, that a rejected code leaves the dialog open, and that a good
 * code closes it and the server then reports a master. The second is the H5 page's JS bridge:
 * bindDadSuccess stores the mentor's data in SPUtils, and openPressno with method login starts
 * LoginNoTokenActivity.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.content.Intent;
import android.widget.EditText;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.relation.ShowPicRelation;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.wxapi.WXEntryActivityTest;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J52: binding a master by invite code, in the dialog activity and from the H5 page; J8 the page asking for login. */
public class BindMasterPopupsActivityTest extends AppTestBase {

    /**
     * Reads existMaster from the server's global config for the current login, so each check
     * reflects what the server recorded and not only local prefs.
     */
    private static boolean hasMaster() throws Exception {
        return post("user/global/getGlobalConfig", "{}").getBoolean("existMaster");
    }

    /**
     * The field is set before the click because the bind button reads the code at click time.
     */
    private static void bind(BindMasterPopupsActivity dialog, String code) {
        ((EditText) dialog.findViewById(R.id.dcs_tv_wx)).setText(code);
        dialog.findViewById(R.id.dcs_tv_bind).performClick();
        settle(); // lets ButterKnife take the next click
    }

    @Test
    public void bindsTheMasterWhoseCodeIsTyped() throws Exception {
        // The master logs in first only to get a real user id to type as a code; the apprentice
        // logs in last, so it is the current user making the bind.
        String masterId = loginAsUser("wx-master-a").getJSONObject("user").get("userId") + "";
        String ownId = loginAsUser("wx-apprentice-a").getJSONObject("user").get("userId") + "";
        final BindMasterPopupsActivity dialog = start(BindMasterPopupsActivity.class, new Intent());

        // The toast is read at once, without waitFor, so a blank code is turned down
        // synchronously, before any reply could arrive.
        bind(dialog, "   ");
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());

        // Typing one's own id is refused by the server, so the test waits for the reply's toast;
        // the dialog must stay open and no master may be set.
        bind(dialog, ownId);
        assertTrue(waitFor(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(dialog.isFinishing());
        assertFalse(hasMaster());

        // The padded id still binds, so the code is trimmed before it is sent; the dialog finishes
        // on the success reply.
        bind(dialog, " " + masterId + " ");
        assertTrue(waitFor(() -> dialog.isFinishing()));
        settle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SPUtils.getBindReliation());
        assertTrue(hasMaster());
    }

    @Test
    public void invitePageReportsTheBoundMasterAndAsksForLogin() throws Exception {
        loginAsUser("wx-apprentice-c");
        ActivityTransferActivity page = start(ActivityTransferActivity.class,
                new Intent().putExtra("url", BaseNet.H5URL_SHOUTU + SPUtils.getToken()));
        WebView web = (WebView) page.findViewById(R.id.webview_transfer);
        // The X5 WebView wraps an android WebView; the shadow of that inner view holds the object
        // registered under the name qknewsjs.
        ShowPicRelation bridge = (ShowPicRelation) shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("qknewsjs");
        JSONObject params = new JSONObject().put("mentor_head_icon", "http://img.example/m.png")
                .put("mentorid", 100007).put("mentor_nickname", "师傅");
        // params travel as a JSON string inside the message, not as a nested object, and the
        // bridge stores the bind flag, mentor id and nickname from it.
        bridge.bindDadSuccess(new JSONObject().put("method", "bindDadSuccess").put("params", params.toString()).toString());
        assertTrue(SPUtils.getBindReliation());
        assertEquals(100007, SPUtils.getMentorid());
        assertEquals("师傅", SPUtils.getMentorNickname());

        bridge.openPressno("{\"method\":\"login\"}");
        assertEquals(LoginNoTokenActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
