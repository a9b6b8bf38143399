/*
 * Tests the income-detail screen (GoldDetailActivity) and the statement screen
 * (GoldIncomeActivity) against the test server. Before each test a fresh user earns 280 gold,
 * converts 200 of it into 0.20 and withdraws 0.10, so every screen should show 80 gold, a 0.10
 * balance and 0.20 earned in total. rows() waits until a list holds an expected number of items,
 * then joins each row's title and amount. footerSays() watches the load-more footer that follows
 * the four rows. The same gold statement, GOLD_ROWS, is expected in every tab and in the gold
 * statement page.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.fragment.InvitedProfitFragment;
import com.belrofen.earnmoney.ui.box.fragment.TaskProfitFragment;
import com.belrofen.earnmoney.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J41: income details, with the four profit tabs, and the gold / money statements. */
public class GoldDetailActivityTest extends AppTestBase {

    /**
     * Static, so it keeps counting across the per-test instances JUnit creates; each test logs in
     * with its own code and never reuses another test's user.
     */
    private static int users;

    @Before
    public void userWithIncome() throws Exception {
        // Sign-in 100 plus task rewards 80 and 100 gives 280 gold.
        JrzWithDrawalActivityTest.userWith280Gold("wx-j41-" + users++);
        post("user/withdraw/convertGold", "{}"); // -200 gold, +0.20
        // Takes 0.10 of the 0.20 from the conversion, leaving the 0.10 balance the detail header
        // should show.
        post("user/withdraw/withdrawMoney", "{\"type\":0,\"money\":\"0.1\",\"name\":\"王五\"}");
    }

    private static String text(Activity a, int id) {
        // Assumes the view with this id is a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The rows' source and amount texts, once the list has loaded and load-more has run out. */
    private static String rows(final RecyclerView rv, final int count) {
        // The list loads asynchronously, so this polls. Each poll forces a layout so that view
        // holders exist and the item count is current.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                WithDrawalRecordActivityTest.layout(rv);
                return rv.getAdapter().getItemCount() == count;
            }
        });
        StringBuilder sb = new StringBuilder();
        // findViewHolderForAdapterPosition only finds rows that were laid out, which the layout in
        // the poll above provides.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            android.view.View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // Each row becomes "title amount;", e.g. the conversion row gives "金币兑换 -200金币;".
            sb.append(((TextView) row.findViewById(R.id.money_title)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.id_money_listMoney)).getText()).append(';');
        }
        return sb.toString();
    }

    /**
     * Newest first. The three positive rows add up to the 280 earned, and the -200 conversion
     * leaves the 80 gold passed in as currentGold.
     */
    private static final String GOLD_ROWS = "金币兑换 -200金币;邀请好友 +100金币;分享给好友 +80金币;签到奖励 +100金币;";

    @Test
    public void detailShowsBalancesAndEveryTabListsTheGoldStatement() {
        // The extras carry gold figures, but the header shows money amounts from the server, so
        // the test waits for the "元" suffix, not for the extras.
        Intent intent = new Intent().putExtra("currentGold", "80").putExtra("totalGold", "280");
        final GoldDetailActivity a = start(GoldDetailActivity.class, intent);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the header has switched to its money format, which shows the income
                // request has returned.
                return text(a, R.id.fm_current_gold).endsWith("元");
            }
        });
        assertEquals("收益明细", text(a, R.id.tv_title));
        assertEquals("0.10元", text(a, R.id.fm_current_gold));
        assertEquals("0.20元", text(a, R.id.fm_all_gold));
        TabLayout tabs = a.findViewById(R.id.tl_main);
        assertEquals(4, tabs.getTabCount());
        assertEquals("邀请收益", tabs.getTabAt(3).getText().toString());

        // Takes the first fragment the manager holds, used here as the one on the first tab.
        Fragment first = a.getSupportFragmentManager().getFragments().get(0);
        assertEquals(GOLD_ROWS, rows((RecyclerView) first.getView().findViewById(R.id.golddetail_rv), 4));

        tabs.getTabAt(3).select();
        // settle() lets the pager finish switching before the current item is checked.
        settle();
        assertEquals(3, ((ViewPager) a.findViewById(R.id.vp_main)).getCurrentItem());
        Fragment invited = null;
        // Found by type, because the manager's list order is not used to identify the fourth tab.
        // If no InvitedProfitFragment is present, invited stays null and the next lookup throws.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof InvitedProfitFragment) {
                invited = f;
            }
        }
        // The invite tab lists the full gold statement, not an invite-only subset.
        assertEquals(GOLD_ROWS, rows((RecyclerView) invited.getView().findViewById(R.id.golddetail_rv), 4));
    }

    /** Whether the load-more footer after the 4 rows comes to say text. */
    private static boolean footerSays(final RecyclerView rv, final String text) {
        // Position 4 is the slot right after rows 0–3, where the footer appears. This returns
        // whatever waitFor reports, so a footer that never shows the text fails the assertTrue at
        // the call site.
        return waitFor(() -> {
            WithDrawalRecordActivityTest.layout(rv);
            RecyclerView.ViewHolder footer = rv.findViewHolderForAdapterPosition(4);
            // The footer's itemView is itself the TextView. A missing holder counts as not yet
            // there.
            return footer != null && text.equals(((TextView) footer.itemView).getText().toString());
        });
    }

    @Test
    public void aFailedNextPageIsOfferedAgainAndThenAskedFor() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored after the failed page.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // offline when the task tab asks for its next page
        GoldDetailActivity a = start(GoldDetailActivity.class, new Intent().putExtra("currentGold", "80").putExtra("totalGold", "280"));
        RecyclerView rv = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Keeps the last TaskProfitFragment's list and leaves rv as it was for every other
            // fragment.
            rv = f instanceof TaskProfitFragment ? (RecyclerView) f.getView().findViewById(R.id.golddetail_rv) : rv;
        }
        // A footer at position 4 means four rows are already in place, so the failure comes from
        // the next-page request made while offline.
        assertTrue(footerSays(rv, "加载失败，点击重试"));
        shadowOf(cm).setActiveNetworkInfo(online);
        String token = SPUtils.getToken();
        SPUtils.setToken(""); // the server refuses the next page
        // Tapping the footer retries the page. With the empty token the server refuses it, and the
        // footer goes back to its retry text.
        rv.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertTrue(footerSays(rv, "加载失败，点击重试"));
        SPUtils.setToken(token);
        // Back online and with the real token, the retry succeeds.
        rv.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Waiting for exactly 4 items means the footer has gone once there is no further page, and
        // no duplicate rows were added.
        assertEquals(GOLD_ROWS, rows(rv, 4));
    }

    @Test
    public void incomeStatementForMoneyAndForGold() {
        // One activity serves both statements; the detailType extra picks money or gold.
        GoldIncomeActivity money = start(GoldIncomeActivity.class, new Intent().putExtra("detailType", "money"));
        // Newest first: the 0.10 withdrawal, then the 0.20 from converting gold.
        assertEquals("提现 -0.10元;金币兑换 +0.20元;", rows((RecyclerView) money.findViewById(R.id.rv_gold_income), 2));
        assertEquals("收支明细", text(money, R.id.tv_title));
        assertEquals("当前余额", text(money, R.id.fm_current_goldtitle));
        // Unlike GoldDetailActivity's header, the money statement shows amounts without the "元"
        // suffix.
        assertEquals("0.10", text(money, R.id.fm_current_gold));
        assertEquals("累计金额", text(money, R.id.fm_all_gold_title));
        assertEquals("0.20", text(money, R.id.fm_all_gold));

        GoldIncomeActivity gold = start(GoldIncomeActivity.class, new Intent().putExtra("detailType", "gold"));
        assertEquals(GOLD_ROWS, rows((RecyclerView) gold.findViewById(R.id.rv_gold_income), 4));
        assertEquals("金币收支明细", text(gold, R.id.tv_title));
        // Current gold 80 and total 280, matching the setup: 280 earned, 200 converted.
        assertEquals("80", text(gold, R.id.fm_current_gold));
        assertEquals("280", text(gold, R.id.fm_all_gold));
    }
}
