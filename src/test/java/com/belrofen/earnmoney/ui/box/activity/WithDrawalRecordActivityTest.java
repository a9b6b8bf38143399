/*
 * Checks the withdrawal record list against server data. The test gives a user a balance, makes
 * four equal withdrawals, and marks three of them through server.review with different statuses.
 * It then opens the record page and checks each row's amount, date, status text and colours.
 * Because Robolectric does not lay out the RecyclerView by itself, the test lays it out by hand,
 * both to load pages and to create view holders before any cell is read.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.R;

import org.json.JSONArray;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J40: the withdrawal records, newest first, each status with its text and colour. */
public class WithDrawalRecordActivityTest extends AppTestBase {

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so layout must
     * run before this is called.
     */
    private static TextView cell(RecyclerView rv, int row, int id) {
        return (TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /**
     * Measures at exactly 1080×1920 and lays out the list, which binds the visible rows. It is
     * package-private so other tests can use it.
     */
    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    @Test
    public void recordsShowEachStatus() throws Exception {
        JrzWithDrawalActivityTest.userWith280Gold("wx-j40");
        post("task/config/get", "{\"taskId\":\"103\",\"taskType\":\"0\"}"); // WeChat login task: +200
        post("user/withdraw/convertGold", "{}"); // 400 gold -> 0.40
        // Four withdrawals of 0.1 use up the whole 0.40.
        for (int i = 0; i < 4; i++) {
            post("user/withdraw/withdrawMoney", "{\"type\":0,\"money\":\"0.1\",\"name\":\"李四\"}");
        }
        JSONArray list = post("user/withdraw/getWithdrawList", "{\"page\":1}").getJSONArray("list");
        // newest first: rows 0..3 are ids list[0..3]; row 3 stays under review
        server.review(list.getJSONObject(0).getInt("id"), 99, "信息不符");
        server.review(list.getJSONObject(1).getInt("id"), 2, "");
        server.review(list.getJSONObject(2).getInt("id"), 1, "");

        WithDrawalRecordActivity a = start(WithDrawalRecordActivity.class, new Intent());
        final RecyclerView rv = a.findViewById(R.id.apr_rv);
        // Each poll lays the list out again, because binding the footer row is what requests the
        // next page. The loop ends when the count is exactly 4, meaning page 2 came back empty and
        // the footer was removed.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(rv); // the footer row, once shown, asks for page 2
                return rv.getAdapter().getItemCount() == 4; // page 2 was empty: no footer
            }
        });
        assertEquals(4, rv.getAdapter().getItemCount());
        layout(rv);
        // The audit time exists only after review, so it is read again from row 2, the row marked
        // successful.
        String paid = post("user/withdraw/getWithdrawList", "{\"page\":1}").getJSONArray("list").getJSONObject(2).getString("auditorTime");

        // The arrays are indexed by row. Only the successful row uses green for its status and
        // grey for its second line.
        String[] states = {"提现被拒绝", "提现失败", "提现成功", "审核中"};
        String[] lines = {"信息不符", "客服人员复审中", "审核时间：" + paid, "审核时间：预计下个工作日到达"};
        int[] colors = {0xFFFF4242, 0xFFFF4242, 0xFF77D96B, 0xFFFF4242};
        int[] lineColors = {0xFFFF4242, 0xFFFF4242, 0xFF999999, 0xFFFF4242};
        for (int row = 0; row < 4; row++) {
            assertEquals("-0.10", cell(rv, row, R.id.pri_tv_gold).getText().toString());
            assertTrue(cell(rv, row, R.id.pri_tv_shenqing_date).getText().toString().startsWith("申请时间：20"));
            assertEquals(states[row], cell(rv, row, R.id.pri_tv_state).getText().toString());
            assertEquals(colors[row], cell(rv, row, R.id.pri_tv_state).getCurrentTextColor());
            assertEquals(lines[row], cell(rv, row, R.id.pri_tv_shenhe_date).getText().toString());
            assertEquals(lineColors[row], cell(rv, row, R.id.pri_tv_shenhe_date).getCurrentTextColor());
        }
    }
}
