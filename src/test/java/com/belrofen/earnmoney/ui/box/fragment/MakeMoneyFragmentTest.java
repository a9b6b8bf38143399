package com.belrofen.earnmoney.ui.box.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenliu.versionchecklib.core.DownloadManager;
import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.ui.box.activity.JrzWithDrawalActivity;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.ui.box.activity.appUpdate.UpAppService;
import com.belrofen.earnmoney.ui.box.adpater.GetRecommendTaskListAdapter;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.bean.TaskCenterChannelListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;


import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J11-J15, J17, J18: the home tab (MakeMoneyFragment in MainActivity). */
public class MakeMoneyFragmentTest extends AppTestBase {

    static MainActivity home() {
        return start(MainActivity.class, new Intent().putExtra("flag", "homeflag"));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String dialogText(int id) {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    /** Whether v or a view inside it shows text. */
    public static boolean shows(View v, String text) {
        boolean found = v instanceof TextView && text.equals(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found |= shows(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    /** Pulls the list down past the header and lets the 1 s delayed reload answer. */
    public static void pull(View refreshLayout) {
        refreshLayout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        refreshLayout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 1000, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
    }

    /** Row pos of a list, laid out as the screen would. */
    public static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    public static void click(RecyclerView rv, int pos) {
        row(rv, pos).performClick();
        settle();
    }

    public static Intent assertDetail(int taskId, String url, String type) {
        Intent next = nextStarted();
        assertEquals(taskId, next.getIntExtra("taskId", 0));
        assertEquals(url, next.getStringExtra("url"));
        assertEquals(type, next.getStringExtra("type"));
        return next;
    }

    @Test
    public void balanceCountersShowTheServersAmountsAndReloadOnGoldEvents() throws Exception {
        loginAsUser("wx-money");
        View home = home().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the counters' animation
        assertEquals("0.00", text(home, R.id.home_tv_money));

        post("user/userSign/signToday", "{}");
        post("user/withdraw/convertGold", "{}"); // 100 gold -> 10 fen, today's income
        MainEventBus bus = new MainEventBus();
        bus.setType("addGoldSuccess");
        EventBus.getDefault().post(bus);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0.10", text(home, R.id.home_tv_money));
        assertEquals("0.10", text(home, R.id.home_tv_today));
        assertEquals("元", text(home, R.id.home_tv_money_2));
    }

    @Test
    public void listsSplitInHandFromRecommendedAndRefreshOnPullNoticesTick() throws Exception {
        loginAsUser("wx-lists");
        MainActivity a = home();
        assertEquals(5, list(a, R.id.recommend_rv).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.rl_nocomplete_task).getVisibility());
        assertEquals(3, list(a, R.id.rv_home_taday_must_task).getAdapter().getItemCount());
        assertEquals("今日可赚: 6.00元", text(a.getWindow().getDecorView(), R.id.palytask_title_right));
        assertEquals("+2.00元", text(row(list(a, R.id.recommend_rv), 0), R.id.palytask_midle_state));
        ViewGroup notices = (ViewGroup) a.findViewById(R.id.noticeView);
        assertEquals(3, notices.getChildCount());
        assertTrue(shows(notices.getChildAt(0), "用户138****2233 刚刚提现了1元"));

        post("taskdm/tp/forward/rob", "{\"taskId\":11}");
        pull(a.findViewById(R.id.refreshLayout));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_nocomplete_task).getVisibility());
        assertEquals("进行中", text(row(list(a, R.id.have_in_hand_rv), 0), R.id.palytask_midle_state));
        assertEquals(4, list(a, R.id.recommend_rv).getAdapter().getItemCount());
    }

    @Test
    public void aRowReboundToATaskWithoutLabelsShowsNone() {
        List<TaskCenterChannelListBean.DatalistBean> tasks = new ArrayList<>();
        tasks.add(new Gson().fromJson("{\"name\":\"趣读新闻\",\"title\":\"下载注册,简单\"}", TaskCenterChannelListBean.DatalistBean.class));
        tasks.add(new Gson().fromJson("{\"name\":\"省钱商城\",\"title\":\"\"}", TaskCenterChannelListBean.DatalistBean.class));
        GetRecommendTaskListAdapter adapter = new GetRecommendTaskListAdapter(R.layout.item_recommendtask, tasks);
        BaseViewHolder row = adapter.createViewHolder(list(home(), R.id.recommend_rv), 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("下载注册 · 简单", text(row.itemView, R.id.palytask_midle_lable));
        adapter.bindViewHolder(row, 1); // the same row, recycled
        assertEquals("", text(row.itemView, R.id.palytask_midle_lable));
    }

    @Test
    public void withoutALoginTheListShowsItsEmptyView() {
        assertTrue(shows(row(list(home(), R.id.recommend_rv), 0), "暂无任务"));
    }

    @Test
    public void rowsOpenTheDetailPageByTypeOrTellTheReviewState() throws Exception {
        loginAsGuest();
        click(list(home(), R.id.recommend_rv), 0);
        assertEquals(LoginNoTokenActivity.class.getName(), nextStarted().getComponent().getClassName());

        loginAsUser("wx-open");
        int recordId = post("taskdm/tp/forward/rob", "{\"taskId\":11}").getInt("recordId");
        MainActivity a = home();
        click(list(a, R.id.recommend_rv), 3); // 天气通, taskType 5
        assertDetail(15, BaseNet.ASO_TASK_DETAIL, "0");
        click(list(a, R.id.rv_home_taday_must_task), 1); // 关注公众号, taskType 1
        assertDetail(13, BaseNet.GAOE_DETAIL, "1");
        RecyclerView inHand = list(a, R.id.have_in_hand_rv);
        click(inHand, 0);
        Intent page = assertDetail(11, BaseNet.GAOE_DETAIL, "1");

        // the server's rows once the page has submitted the task: under review, then refused
        List<TaskCenterChannelListBean.DatalistBean> rows = ((BaseQuickAdapter) inHand.getAdapter()).getData();
        rows.set(0, new Gson().fromJson("{taskId:11, taskType:2, recordState:0}", TaskCenterChannelListBean.DatalistBean.class));
        click(inHand, 0);
        assertEquals("该任务正在审核中，请等待审核完成", dialogText(R.id.dsyt_tv_binddec));
        rows.set(0, new Gson().fromJson("{taskId:11, taskType:2, recordState:2}", TaskCenterChannelListBean.DatalistBean.class));
        click(inHand, 0);
        assertEquals("提交结果不符合要求", dialogText(R.id.dsyt_tv_binddec));
        assertNull(nextStarted());

        post("taskdm/tp/forward/giveup", "{\"recordId\":" + recordId + "}"); // the page gave it up and finished
        shadowOf(a).receiveResult(page, 20001, new Intent());
        settle();
        assertEquals(View.GONE, a.findViewById(R.id.rl_nocomplete_task).getVisibility());
    }

    @Test
    public void robbingWhileATaskIsInHandOffersToGiveItUpAndReloads() throws Exception {
        loginAsUser("wx-rob");
        final MainActivity a = home();
        click(list(a, R.id.recommend_rv), 0); // 趣读新闻 robbed, its page opens
        assertDetail(11, BaseNet.GAOE_DETAIL, "1");
        pull(a.findViewById(R.id.refreshLayout));
        assertEquals(1, list(a, R.id.have_in_hand_rv).getAdapter().getItemCount());

        click(list(a, R.id.recommend_rv), 0); // 省钱商城 while 趣读新闻 is unfinished
        assertEquals("您有已领取任务未完成", dialogText(R.id.dialog_content));
        assertNull(nextStarted());
        ShadowDialog.getLatestDialog().findViewById(R.id.giveup_cacel).performClick();
        assertTrue(waitFor(() -> "放弃成功".equals(ShadowToast.getTextOfLatestToast())
                && a.findViewById(R.id.rl_nocomplete_task).getVisibility() == View.GONE));
        assertEquals("+2.00元", text(row(list(a, R.id.recommend_rv), 0), R.id.palytask_midle_state));
    }

    @Test
    public void homeStartsOneUpdateCheckUnlessAnUpdateIsDownloading() throws Exception {
        loginAsUser("wx-update");
        home();
        assertEquals(UpAppService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app()).getNextStartedService());
        DownloadManager.isLoading = true;
        try {
            home();
            assertNull(shadowOf(app()).getNextStartedService());
        } finally {
            DownloadManager.isLoading = false;
        }
    }

    @Test
    public void withdrawalOpensForUsersAndAsksGuestsToLogIn() throws Exception {
        loginAsGuest();
        home().findViewById(R.id.home_tv_withdrawal).performClick();
        assertEquals(LoginNoTokenActivity.class.getName(), nextStarted().getComponent().getClassName());
        loginAsUser("wx-draw");
        home().findViewById(R.id.home_tv_withdrawal).performClick();
        assertEquals(JrzWithDrawalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
