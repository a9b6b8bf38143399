/*
 * Tests binding a phone number with an SMS code, refusing numbers that are not supported, and
 * changing the bound number by first proving the old one and then binding the new one.
 * ScreenTestBase supplies text, click and toastIs. server.smsSentTo reads back the code the test
 * server sent to a number. wrong() derives a code that is sure to differ from it.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.content.Intent;
import android.widget.EditText;

import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J50 BindingPhoneActivity; J51 UpdatePhoneActivity then UpdatePhoneTwoActivity (nothing in the app starts the first). */
public class PhoneBindingTest extends ScreenTestBase {

    private static void type(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String wrong(String code) {
        // Always differs from code: "000000" maps to "111111", and any other code maps to
        // "000000".
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void bindPageFormatsSendsACodeWithCountdownAndBinds() throws Exception {
        loginAsUser("wx-bind-1");
        BindingPhoneActivity a = start(BindingPhoneActivity.class, new Intent());
        type(a, R.id.id_BindingPhoneInputPhone, "13800138000");
        // The phone field regroups the 11 digits as 3-4-4, separated by spaces.
        assertEquals("138 0013 8000", text(a, R.id.id_BindingPhoneInputPhone));
        // A complete number switches the bind button to its usable background.
        assertEquals(R.drawable.circular_bead_btn_usable,
                shadowOf(a.findViewById(R.id.id_BindingPhoneGetRedPacket).getBackground()).getCreatedFromResId());
        click(a, R.id.id_BindingPhoneGetCode);
        settle();
        assertTrue(text(a, R.id.id_BindingPhoneGetCode).endsWith("秒后重发"));
        // The code button stays disabled while its countdown runs.
        assertFalse(a.findViewById(R.id.id_BindingPhoneGetCode).isEnabled());

        String code = server.smsSentTo("13800138000");
        type(a, R.id.id_BindingPhoneInputCode, wrong(code));
        click(a, R.id.id_BindingPhoneGetRedPacket);
        toastIs("验证码错误");
        // A wrong code keeps the page open, so the user can try again.
        assertFalse(a.isFinishing());
        type(a, R.id.id_BindingPhoneInputCode, code);
        click(a, R.id.id_BindingPhoneGetRedPacket);
        toastIs("绑定成功！");
        assertTrue(a.isFinishing());
        // A successful bind also stores the number locally.
        assertEquals("13800138000", SPUtils.getbindPhone());
    }

    @Test
    public void aBadNumberSendsNoCode() throws Exception {
        loginAsUser("wx-bind-2");
        BindingPhoneActivity a = start(BindingPhoneActivity.class, new Intent());
        type(a, R.id.id_BindingPhoneInputPhone, "12800138000");
        click(a, R.id.id_BindingPhoneGetCode);
        toastIs("不支持的手机号！");
        // The 128 prefix is refused before any request: no code is sent, and the button is not
        // locked by a countdown.
        assertNull(server.smsSentTo("12800138000"));
        assertTrue(a.findViewById(R.id.id_BindingPhoneGetCode).isEnabled());
    }

    @Test
    public void changeChecksTheOldPhoneThenBindsTheNewOne() throws Exception {
        loginAsUser("wx-change-1");
        post("user/global/sendSMS", "{\"phone\":\"13800138000\"}");
        // The number is bound directly through the server, using the code it sent.
        post("user/user/bindMobile", new JSONObject().put("phone", "13800138000").put("code", server.smsSentTo("13800138000")).toString());
        // The local copy is also set, so the screens read the bound number.
        SPUtils.setbindPhone("13800138000");
        // The profile stays open so its phone text can be checked after the change.
        UserActivity profile = start(UserActivity.class, new Intent());

        UpdatePhoneActivity one = start(UpdatePhoneActivity.class, new Intent());
        // The old number is shown with its middle four digits masked.
        assertEquals("138****8000", text(one, R.id.aup_tv_phone));
        click(one, R.id.aup_bt_getcode);
        assertFalse(one.findViewById(R.id.aup_bt_getcode).isEnabled());
        String oldCode = server.smsSentTo("13800138000");
        type(one, R.id.aup_et_inputcode, wrong(oldCode));
        click(one, R.id.aup_tv_next);
        toastIs("验证码错误");
        assertFalse(one.isFinishing());
        type(one, R.id.aup_et_inputcode, oldCode);
        Intent next = click(one, R.id.aup_tv_next);
        // click returns the first started intent. This skips any others until
        // UpdatePhoneTwoActivity appears, and fails with a null if it never does.
        while (!UpdatePhoneTwoActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted();
        }
        assertTrue(one.isFinishing());

        UpdatePhoneTwoActivity two = start(UpdatePhoneTwoActivity.class, next);
        type(two, R.id.aupt_et_inputphone, "1390013");
        click(two, R.id.aupt_bt_getcode);
        // Seven digits is refused by length.
        toastIs("手机号应为11位数！");
        type(two, R.id.aupt_et_inputphone, "13900139000");
        click(two, R.id.aupt_bt_getcode);
        type(two, R.id.aupt_et_inputcode, server.smsSentTo("13900139000"));
        click(two, R.id.aupt_tv_sure);
        toastIs("更换成功！");
        assertTrue(two.isFinishing());
        assertEquals("13900139000", SPUtils.getbindPhone());
        // The profile that stayed open shows the new number, masked the same way.
        assertEquals("139****9000", text(profile, R.id.au_tv_phone));
        // the server holds the new number
        post("user/global/sendSMS", "{\"phone\":\"13900139000\"}");
        post("user/global/checkSMS", new JSONObject().put("phone", "13900139000").put("code", server.smsSentTo("13900139000")).toString());
    }
}
