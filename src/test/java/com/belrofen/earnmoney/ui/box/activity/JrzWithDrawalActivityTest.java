/*
 * Tests the withdraw screen: its balances and six amount options, converting gold, the checks a
 * withdrawal passes in order, the one-time notice dialog, and the result page that follows.
 * userWith280Gold is also used by GoldDetailActivityTest to build a user with income. open() waits
 * until the balance request has filled the page. pick() lays out the amount list first, because a
 * view holder can only be clicked once it exists.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J36-J39: the withdraw page, converting gold, withdrawing and the withdrawal's progress. */
public class JrzWithDrawalActivityTest extends AppTestBase {

    /** A WeChat user with gold: 100 from today's sign-in, plus 80 and 100 from two tasks. */
    static void userWith280Gold(String wxCode) throws Exception {
        // Every later request runs as this freshly logged-in user.
        loginAsUser(wxCode);
        post("user/userSign/signToday", "{}");
        for (String task : new String[]{"202", "203"}) {
            // Each task is marked complete before its reward is requested with the get call.
            post("task/config/complete", "{\"taskId\":\"" + task + "\"}");
            post("task/config/get", "{\"taskId\":\"" + task + "\",\"taskType\":\"1\"}");
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JrzWithDrawalActivity open() {
        final JrzWithDrawalActivity a = start(JrzWithDrawalActivity.class, new Intent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The gold label gets its prefix only once the balance has loaded.
                return text(a.getWindow().getDecorView(), R.id.tv_cur_gold).startsWith("可兑换金币");
            }
        });
        return a;
    }

    private static void pick(JrzWithDrawalActivity a, int position) {
        RecyclerView rv = a.findViewById(R.id.ry_with_draw);
        // Measuring with 0, 0 leaves the size unspecified. The fixed 1080×1920 layout then gives
        // room for all six options, so any position can be clicked.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the main-looper work queued by the click before the caller checks the page.
        settle();
    }

    private static void tapWithdraw(JrzWithDrawalActivity a) {
        a.findViewById(R.id.tv_with_draw).performClick();
        settle();
    }

    @Test
    public void pageShowsBalanceAndOptionsAndConvertsGold() throws Exception {
        userWith280Gold("wx-j36");
        JrzWithDrawalActivity a = open();
        assertEquals("可兑换金币:280", text(a.getWindow().getDecorView(), R.id.tv_cur_gold));
        assertEquals("0.00", text(a.getWindow().getDecorView(), R.id.tv_cur_money));
        RecyclerView rv = a.findViewById(R.id.ry_with_draw);
        // Six fixed amount options. Position 0 is 0.1, position 1 is 0.5 and position 2 is 1.
        assertEquals(6, rv.getAdapter().getItemCount());

        pick(a, 2);
        assertEquals("1", text(a.getWindow().getDecorView(), R.id.tv_with_draw_gold));
        pick(a, 0);
        assertEquals("0.1", text(a.getWindow().getDecorView(), R.id.tv_with_draw_gold));
        // Selection is single: picking position 0 clears the highlight from position 2.
        assertTrue(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ll_draw_list).isSelected());
        assertFalse(rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_ll_draw_list).isSelected());

        // Conversion turns 200 gold into 0.20: 280 becomes 80 gold and 0.00 becomes 0.20.
        a.findViewById(R.id.tv_duihuan).performClick();
        settle();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("可兑换金币:80", text(a.getWindow().getDecorView(), R.id.tv_cur_gold));
        assertEquals("0.20", text(a.getWindow().getDecorView(), R.id.tv_cur_money));
        // The server reports money in hundredths, so 20 is the 0.20 just converted.
        assertEquals(20, post("user/income/getIncomeByUserId", "{}").getInt("currentMoney"));

        // 80 gold left: under 100, refused without a request
        a.findViewById(R.id.tv_duihuan).performClick();
        settle();
        assertEquals("当前金币不足,快去赚取更多的金币再来兑换吧", ShadowToast.getTextOfLatestToast());
        // The server still holds 80 gold, which shows the second conversion never reached it.
        assertEquals(80, post("user/income/getIncomeByUserId", "{}").getInt("currentGold"));
    }

    @Test
    public void withdrawShowsTheNoticeOnceThenOpensTheResult() throws Exception {
        userWith280Gold("wx-j38");
        // Converting first gives the account a 0.20 balance to withdraw from.
        post("user/withdraw/convertGold", "{}");
        JrzWithDrawalActivity a = open();

        tapWithdraw(a);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The notice has now been shown once, and that count is kept in SPUtils.
        assertEquals(1, SPUtils.getShowDrawDesCount());
        View ok = notice.findViewById(R.id.ll_to_do);
        // The notice's confirm view starts disabled and is enabled after the main looper idles six
        // seconds.
        assertFalse(ok.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertFalse(notice.isShowing());
        // Closing the notice starts no screen; this first tap does not withdraw.
        assertNull(nextStarted());

        tapWithdraw(a);
        // After the notice, taps go through the checks in order: an amount, then a name, then
        // enough balance.
        assertEquals("请选择金额", ShadowToast.getTextOfLatestToast());
        pick(a, 1); // 0.5 of a 0.20 balance
        tapWithdraw(a);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_input_wx_or_card_name)).setText("张三");
        tapWithdraw(a);
        // 0.5 is more than the 0.20 balance, so it is refused locally, and the server list below
        // stays empty.
        assertEquals("余额不足，无法提现", ShadowToast.getTextOfLatestToast());
        assertEquals(0, post("user/withdraw/getWithdrawList", "{\"page\":1}").getJSONArray("list").length());

        pick(a, 0);
        tapWithdraw(a);
        // 0.1 fits the balance, so the request is sent and the result page is started.
        Intent result = nextStarted();
        assertEquals(WithDrawAlResultActivity.class.getName(), result.getComponent().getClassName());
        JSONObject w = post("user/withdraw/getWithdrawList", "{\"page\":1}").getJSONArray("list").getJSONObject(0);
        assertEquals("0.10", w.getString("money"));
        assertEquals("张三", w.getString("name"));
        // 0.20 minus the 0.10 withdrawn.
        assertEquals("0.10", text(a.getWindow().getDecorView(), R.id.tv_cur_money));

        // J39: the result page shows the schedule for the id it was given
        WithDrawAlResultActivity r = start(WithDrawAlResultActivity.class, result);
        View root = r.getWindow().getDecorView();
        assertEquals("审核中", text(root, R.id.withdrawal_result_state));
        assertEquals("提现金额：0.10元", text(root, R.id.withdrawal_result_money));
        assertEquals("申请时间：" + w.getString("createTime"), text(root, R.id.withdrawal_result_time));
    }
}
