/*
 * Follows the withdrawType "0" path from the bridge through SMS phone binding to the confirm page.
 * It waits with waitFor polls instead of one settle, because the SMS request and the save finish
 * asynchronously. At the end it checks that the confirm intent carries the realname and goldNums
 * from the original params, and that the bound phone is stored in SPUtils.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.relation.ShowPicRelation;
import com.belrofen.earnmoney.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30 in WithDrawActivity: the withdraw page asks for a phone (withdrawType "0") before confirming. */
public class WithDrawBindPhoneTest extends AppTestBase {

    @Test
    public void bindingThePhoneGoesOnToConfirmTheWithdrawal() throws Exception {
        loginAsUser("wx-withdraw-phone");
        WithDrawActivity page = start(WithDrawActivity.class, new Intent().putExtra("url", BaseNet.NEW_DRAW_MONEY));
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webview_advert)).getView();
        ShowPicRelation bridge = (ShowPicRelation) shadowOf(web).getJavascriptInterface("qknewsjs");
        JSONObject params = new JSONObject().put("account", "wx").put("realname", "张三").put("selectMoney", "1")
                .put("type", "0").put("withdrawType", "0").put("forwardType", "1").put("goldNums", "10000");
        // params is nested here as a JSONObject rather than a string, and there is no callBack.
        // The bridge accepts this form too.
        bridge.openPressno(new JSONObject().put("method", "letShanYan").put("params", params).toString());
        settle();

        final Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_et_phone)).setText("18600000002");
        dialog.findViewById(R.id.dialog_btn_send_code).performClick();
        // Polls until the test server has recorded an SMS to the number. The code is then read
        // back from the server, so the test never needs to know it in advance.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.smsSentTo("18600000002") != null;
            }
        }));
        ((EditText) dialog.findViewById(R.id.dialog_et_verify_code)).setText(server.smsSentTo("18600000002"));
        dialog.findViewById(R.id.dialog_save_phone).performClick();
        // Saving closes the dialog only after the server accepts the code, so the test waits for
        // that before reading the next intent.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        }));
        Intent confirm = nextStarted();
        assertEquals(WithDrawConfimActivity.class.getName(), confirm.getComponent().getClassName());
        // Realname and goldNums are copied from the letShanYan params into the confirm intent.
        assertEquals("张三", confirm.getStringExtra("Realname"));
        assertEquals("10000", confirm.getStringExtra("goldNums"));
        assertTrue(page.isFinishing());
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("18600000002", SPUtils.getbindPhone());
    }
}
