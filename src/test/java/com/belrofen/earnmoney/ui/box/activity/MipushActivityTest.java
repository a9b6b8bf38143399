/*
 * Tests that tapping a push notification opens the screen named by the message's "view" extra.
 * tap() builds MipushActivity and passes onMessage an intent shaped like a delivered message. It
 * checks that the activity then finishes, and returns the intent it started. Every view is tried
 * in turn for one logged-in user.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.content.Intent;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J62: a tapped push notification (vendor channel) opens the screen its "view" names. */
public class MipushActivityTest extends AppTestBase {

    /** Umeng hands the tapped message to onMessage, as its vendor-channel dispatch does. */
    private static Intent tap(JSONObject extra) throws Exception {
        // setup() runs the full create/start/resume lifecycle before the message arrives.
        MipushActivity push = Robolectric.buildActivity(MipushActivity.class).setup().get();
        // The message JSON holds msg_id, a body with a title, and the extra object whose "view"
        // picks the screen.
        JSONObject body = new JSONObject().put("msg_id", "m1").put("body", new JSONObject().put("title", "t")).put("extra", extra);
        // The whole message goes in the "body" extra as a string, with id and task_id alongside
        // it.
        push.onMessage(new Intent().putExtra("body", body.toString()).putExtra("id", "m1").putExtra("task_id", "t1"));
        settle();
        assertTrue(push.isFinishing());
        // Null when the view started nothing.
        return nextStarted();
    }

    private static Intent tapView(String view) throws Exception {
        return tap(new JSONObject().put("view", view));
    }

    @Test
    public void eachViewOpensItsScreen() throws Exception {
        loginAsUser("wx-push");
        // The home and task views both open MainActivity, and they differ only in the flag extra.
        assertEquals("homeflag", tapView("TAB_HOME").getStringExtra("flag"));
        assertEquals("taskflag", tapView("TAB_TASK").getStringExtra("flag"));
        assertEquals(MainActivity.class.getName(), tapView("TAB_VIDEO").getComponent().getClassName());
        // The invite page's url is FRAGMENT_TASK with the current token appended.
        assertEquals(BaseNet.FRAGMENT_TASK + SPUtils.getToken(), tapView("APP_INVITE").getStringExtra("url"));
        Intent h5 = tap(new JSONObject().put("view", "H5").put("redirectUrl", "/notice/detail.html"));
        assertEquals(ActivityTransferActivity.class.getName(), h5.getComponent().getClassName());
        // The redirect path is appended after "v1", with the token as a query:
        // "/notice/detail.html" becomes h5UrlHead() + "v1/notice/detail.html?token=…".
        assertEquals(BaseNet.h5UrlHead() + "v1/notice/detail.html?token=" + SPUtils.getToken(), h5.getStringExtra("url"));
        assertEquals(WithDrawalRecordActivity.class.getName(), tapView("APP_WITHDRAW_RECORD").getComponent().getClassName());
        // An unknown view starts nothing, though tap() still requires the activity to finish.
        assertNull(tapView("SOMETHING_NEWER"));
    }
}
