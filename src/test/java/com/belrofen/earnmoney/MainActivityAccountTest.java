/*
 * Both tests log users in directly against the server, start the main screen, then check what the
 * screen stored locally and what the server now records. The first makes the bind itself and
 * checks that the screen stores the bound state and the invite URL. The second checks that a
 * refused inviter code stays stored and an accepted one is cleared.
 */
package com.belrofen.earnmoney;

import android.content.Intent;

import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.wxapi.WXEntryActivityTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What the main screen asks on opening: J4 global config, J52 binding the stored inviter, J53 the invite share URL. */
public class MainActivityAccountTest extends AppTestBase {

    private static boolean hasMaster() throws Exception {
        // Reads, as the currently stored user, whether the server's global config reports a
        // master.
        return post("user/global/getGlobalConfig", "{}").getBoolean("existMaster");
    }

    @Test
    public void storesWhetherTheUserHasAMasterAndTheInviteUrl() throws Exception {
        String masterId = loginAsUser("wx-main-master").getJSONObject("user").get("userId") + "";
        loginAsUser("wx-main-user");
        // The bind is made here through the API, so the main screen only has to read the result
        // back.
        post("user/invite/bindRelation", "{\"inviteCode\":\"" + masterId + "\",\"bindType\":0}");
        start(MainActivity.class, new Intent());
        // Both values come from the screen's own requests, so the test waits for them instead of
        // asserting right after start.
        assertTrue(waitFor(() -> SPUtils.getBindReliation() && !SPUtils.getInviteBaseUrl().isEmpty()));
        assertEquals(post("user/invite/getInviteUrl", "{}").getString("shareUrl"), SPUtils.getInviteBaseUrl());
    }

    @Test
    public void bindsTheInviterStoredAtLaunch() throws Exception {
        String masterId = loginAsUser("wx-inviter").getJSONObject("user").get("userId") + "";
        // The guest login replaces the stored token, so the screen runs as the guest while
        // masterId belongs to the earlier user.
        String ownId = loginAsGuest().getJSONObject("user").get("userId") + "";
        SPUtils.setInvite(ownId); // one's own code: refused, kept for the next start
        start(MainActivity.class, new Intent());
        // Gives the bind request time to answer before the stored code is checked.
        settle();
        assertEquals(ownId, SPUtils.getInvite());
        assertFalse(hasMaster());

        SPUtils.setInvite(masterId);
        start(MainActivity.class, new Intent());
        // An emptied invite code marks the accepted bind, which hasMaster then confirms on the
        // server.
        assertTrue(waitFor(() -> SPUtils.getInvite().isEmpty()));
        assertTrue(hasMaster());
    }
}
