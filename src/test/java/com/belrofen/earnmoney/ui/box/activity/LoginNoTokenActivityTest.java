/*
 * Tests the no-token login page and what surrounds it: its links and how a guest or a user may
 * leave it, a stale token forcing a new login, restoring a screen before the splash has run, and
 * the network-change callback following the activity's lifecycle. clickForUrl() taps a link and
 * checks that it opens ActivityTransferActivity, then returns the url extra it was given. Probe
 * subclasses the login page only to record what onNetChange receives.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.receiver.NetWorkChangReceiver;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.wxapi.WXEntryActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 the login page's links and close, J8 forced re-login, J10 restart protection, J63 the network-change callback. */
public class LoginNoTokenActivityTest extends AppTestBase {

    private static String clickForUrl(LoginNoTokenActivity login, int id) {
        login.findViewById(id).performClick();
        settle();
        Intent next = nextStarted();
        assertEquals(ActivityTransferActivity.class.getName(), next.getComponent().getClassName());
        // Returns the url extra of the started ActivityTransferActivity.
        return next.getStringExtra("url");
    }

    @Test
    public void guestSeesLinksAndLeavesOnlyByClose() throws Exception {
        loginAsGuest();
        LoginNoTokenActivity login = start(LoginNoTokenActivity.class, new Intent());
        assertEquals(BaseNet.URSE_PROTOCOL, clickForUrl(login, R.id.login_see_protocol_no_token));
        assertEquals(BaseNet.PRIVACY_POLICY, clickForUrl(login, R.id.login_see_privacy_policy_no_token));
        assertEquals(BaseNet.CUSTOMER, clickForUrl(login, R.id.tv_login_no_token_contact_service));
        // For a guest, back is consumed and does not finish the page; only the close view does.
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(login.isFinishing());
        login.findViewById(R.id.tv_login_no_token_close).performClick();
        settle();
        assertTrue(login.isFinishing());

        loginAsUser("wx-back");
        login = start(LoginNoTokenActivity.class, new Intent());
        // A logged-in user gets no close view, and back simply finishes the page.
        assertEquals(View.GONE, login.findViewById(R.id.tv_login_no_token_close).getVisibility());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void aRequestRefusedForItsTokenOpensTheLoginPage() throws Exception {
        loginAsUser("wx-stale");
        // Every later request carries a token the server refuses.
        SPUtils.setToken("token-the-server-no-longer-knows");
        BindMasterPopupsActivity bind = start(BindMasterPopupsActivity.class, new Intent());
        ((EditText) bind.findViewById(R.id.dcs_tv_wx)).setText("100001");
        bind.findViewById(R.id.dcs_tv_bind).performClick();
        // The refusal arrives asynchronously, so this polls until some activity start is queued.
        assertTrue(waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null));
        Intent login = nextStarted();
        assertEquals(LoginNoTokenActivity.class.getName(), login.getComponent().getClassName());
        // The test requires the login intent to carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aScreenRestoredBeforeTheSplashRestartsTheApp() throws Exception {
        loginAsUser("wx-restore");
        MyApplication.flag = -1; // process recreated by the system: the splash has not run
        // The restored login page finishes at once and hands over to MainActivity, which also
        // finishes and starts SplashActivity: two hops back to the splash.
        assertTrue(start(LoginNoTokenActivity.class, new Intent()).isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(start(MainActivity.class, new Intent()).isFinishing());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The login page, noting the network state it is told of. */
    public static class Probe extends LoginNoTokenActivity {
        /**
         * A Boolean rather than a boolean, so null means onNetChange was never called and can be
         * told apart from false.
         */
        Boolean connected;

        @Override
        public void onNetChange(boolean netWorkState) {
            connected = netWorkState;
        }
    }

    @Test
    public void theResumedScreenHearsOfNetworkChanges() {
        // setup() runs create, start and resume, so the page has registered its receiver before
        // the broadcast.
        ActivityController<Probe> controller = Robolectric.buildActivity(Probe.class).setup();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        app().sendBroadcast(change);
        settle();
        // The shadow ConnectivityManager starts with an active network, so the first change
        // reports connected.
        assertEquals(Boolean.TRUE, controller.get().connected);
        // With every network cleared, the same broadcast now reports disconnected.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        app().sendBroadcast(change);
        settle();
        assertEquals(Boolean.FALSE, controller.get().connected);

        controller.pause().stop().destroy();
        // After destroy, no NetWorkChangReceiver may still be registered for the connectivity
        // action.
        for (BroadcastReceiver receiver : shadowOf(app()).getReceiversForIntent(change)) {
            assertFalse(receiver instanceof NetWorkChangReceiver);
        }
    }
}
