/*
 * Exercises the "me" tab of MainActivity, opened with flag "meflag", through the ScreenTestBase
 * helpers. Each test sets up server state by logging in and posting to endpoints, opens the tab
 * and waits for its asynchronous data. It then reads view texts, or inspects the activities and
 * services that clicks started. clickMenu empties the started-activity queue before clicking, so
 * the intent it returns belongs to that click alone. page reduces an intent to its short class
 * name and "url" extra so it can be compared as one string.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.activity.ScreenTestBase;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.ui.box.activity.WithDrawalRecordActivity;
import com.belrofen.earnmoney.ui.box.activity.appUpdate.UpAppService;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.bean.MeMenuBean;
import com.belrofen.earnmoney.ui.box.bean.UserAllGoldBean;
import com.belrofen.earnmoney.utils.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J43/J44: the me tab (WZMeFragment in MainActivity, flag "meflag"). */
public class WZMeFragmentTest extends ScreenTestBase {

    /**
     * Each call starts a new MainActivity, so a test that reopens the tab after changing login
     * state reads a fresh screen rather than the earlier one.
     */
    private static MainActivity openMe() {
        return start(MainActivity.class, new Intent().putExtra("flag", "meflag"));
    }

    /** Clicks the grid item named so; returns the activity it started (null if none). */
    private static Intent clickMenu(MainActivity a, String name) {
        // The loop ends only once nextStarted returns null, so each call consumes one queued
        // intent; the body is empty on purpose.
        while (nextStarted() != null) {
        }
        RecyclerView menu = a.findViewById(R.id.app_me_rl_menu);
        List<?> items = ((BaseQuickAdapter<?, ?>) menu.getAdapter()).getData();
        int i = 0;
        // A linear search by display name; a name absent from the adapter data runs past the end
        // and throws IndexOutOfBoundsException instead of stopping.
        while (!((MeMenuBean) items.get(i)).getName().equals(name)) {
            i++;
        }
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // the item searched for has to be laid out on screen.
        menu.findViewHolderForAdapterPosition(i).itemView.performClick();
        // Lets the click's work run before the queue is read, otherwise the started intent may not
        // be there yet.
        settle();
        return nextStarted();
    }

    /**
     * For example, an intent to ActivityTransferActivity with url X becomes
     * ".ui.box.activity.ActivityTransferActivity X", the short name being relative to the app
     * package.
     */
    private static String page(Intent started) {
        return started.getComponent().getShortClassName() + " " + started.getStringExtra("url");
    }

    @Test
    public void headerShowsTheUserHisBalancesAndTheBannerCards() throws Exception {
        loginAsUser("wx-me-1");
        // Signing in and converting gold on the server first gives the header a nonzero today's
        // money; the asserts below expect 0.10 money and 0 gold.
        post("user/userSign/signToday", "{}");
        post("user/withdraw/convertGold", "{}");
        final MainActivity a = openMe();
        // The header fills in from a network reply, so the test waits until today's money has been
        // written with its sign before reading anything.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(a, R.id.app_me_tv_today_money_des).startsWith("+");
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the count-up animation
        assertEquals("微信用户" + SPUtils.getUserId(), text(a, R.id.fm_tv_name));
        assertEquals("ID:\t" + SPUtils.getUserId(), text(a, R.id.fm_tv_invi_number));
        assertEquals("0.10", text(a, R.id.fm_tv_mymoney));
        assertEquals("0", text(a, R.id.fm_tv_mygold));
        assertEquals("+0.10", text(a, R.id.app_me_tv_today_money_des));
        // Small balances keep tv_current_money_w hidden; the next test shows it turning visible
        // for a large one.
        assertEquals(View.GONE, a.findViewById(R.id.tv_current_money_w).getVisibility());

        ViewPager cards = a.findViewById(R.id.fm_share_cardview);
        assertEquals(2, cards.getAdapter().getCount());
        cards.getChildAt(0).performClick();
        assertEquals(".ui.box.activity.ActivityTransferActivity https://h5.sample-app.example/v1/invite_friend/invite_page.html",
                page(nextStarted()));
    }

    @Test
    public void largeBalancesShowInWanWithTheFullGoldCount() {
        MainActivity a = openMe();
        // The tab is found by its "main_tab_3" tag, and onSuccess is called directly so any
        // balance can be shown without the server.
        WZMeFragment me = (WZMeFragment) a.getSupportFragmentManager().findFragmentByTag("main_tab_3");
        // Per the assertions, 12345678 shows as "12.35" with the wan marker visible and -250 as
        // "-2.50", consistent with money counted in hundredths and large amounts divided by a
        // further 10000.
        me.onSuccess(new Gson().fromJson("{currentMoney:12345678,currentGold:123456,todayMoney:-250}", UserAllGoldBean.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("12.35", text(a, R.id.fm_tv_mymoney));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_current_money_w).getVisibility());
        assertEquals("12.35", text(a, R.id.fm_tv_mygold));
        assertEquals("123456枚", text(a, R.id.app_me_tv_gold_des));
        assertEquals("-2.50", text(a, R.id.app_me_tv_today_money_des));
    }

    @Test
    public void signedOutShowsZerosAndAGuestIsSentToLogin() throws Exception {
        MainActivity a = openMe();
        // No one is logged in here, so the login prompt shows and the balance reads zero.
        assertEquals(View.VISIBLE, a.findViewById(R.id.fm_ll_login).getVisibility());
        assertEquals("0.00", text(a, R.id.fm_tv_mymoney));

        loginAsGuest();
        a = openMe();
        assertEquals(LoginNoTokenActivity.class.getName(), clickMenu(a, "账户退出").getComponent().getClassName());
        // A guest still holds a token after the logout item; for a logged-in user the last test
        // shows the token emptied.
        assertFalse(SPUtils.getToken().isEmpty());
    }

    @Test
    public void menuItemsOpenTheirPagesAndActions() throws Exception {
        loginAsUser("wx-me-2");
        MainActivity a = openMe();
        // Eleven grid entries; the loop below covers six, and the steps after it cover withdrawal
        // record, customer service, clear cache, update check and logout.
        assertEquals(11, a.<RecyclerView>findViewById(R.id.app_me_rl_menu).getAdapter().getItemCount());
        // Pairs: each even index holds a menu name and the odd index after it holds the url its
        // page must load.
        String[] pages = {"明细记录", BaseNet.H5URL_INCOME_DETAIL, "常见问题", BaseNet.COMMONPROBLEM, "新闻公告", BaseNet.NEWS_LIST,
                "关于我们", BaseNet.ABOUT_ME, "商务合作", BaseNet.COOPERATION, "用户协议", BaseNet.URSE_PROTOCOL};
        for (int i = 0; i < pages.length; i += 2) {
            assertEquals(".ui.box.activity.ActivityTransferActivity " + pages[i + 1], page(clickMenu(a, pages[i])));
        }
        assertEquals(WithDrawalRecordActivity.class.getName(), clickMenu(a, "提现记录").getComponent().getClassName());
        // Customer service starts an intent carrying a data URI instead of a component, so its
        // data string is checked.
        assertTrue(clickMenu(a, "联系客服").getDataString().startsWith("https://chatlink."));

        File cached = new File(a.getCacheDir(), "page.cache");
        // An empty file in the cache dir, so clearing can be seen by its deletion.
        new FileOutputStream(cached).close();
        assertNull(clickMenu(a, "清除缓存"));
        assertFalse(cached.exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        clickMenu(a, "检查更新");
        assertEquals(UpAppService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // A second poll returning null shows the click started the update service exactly once.
        assertNull("one check a click", shadowOf(app()).getNextStartedService());

        assertEquals(LoginNoTokenActivity.class.getName(), clickMenu(a, "账户退出").getComponent().getClassName());
        // Only one login screen is started by the logout click.
        assertNull("one login screen", nextStarted());
        assertEquals("", SPUtils.getToken());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // Logging out clears the token, shows a toast and finishes MainActivity.
        assertTrue(a.isFinishing());
    }
}
