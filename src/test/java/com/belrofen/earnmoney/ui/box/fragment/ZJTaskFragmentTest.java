/*
 * Drives the task center tab of MainActivity (flag "taskflag"): the seven-day sign-in row, two
 * task lists whose entries are headers that expand into a content row with a button, and the
 * pages, dialogs, toasts and balances that taps lead to. Before each test, ShadowMediaPlayer hooks
 * let the gold sound be prepared and watched through the sound field. list() lays out the whole
 * window at 1080x1920 before returning a RecyclerView, because rows exist only after layout.
 * header, button and tap build on it to find rows by task name. Results are checked against the
 * server by posting to its endpoints.
 */
package com.belrofen.earnmoney.ui.box.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.activity.ActivityTransferActivity;
import com.belrofen.earnmoney.ui.box.activity.BindMasterPopupsActivity;
import com.belrofen.earnmoney.ui.box.activity.JrzWithDrawalActivity;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.ui.box.activity.ShareActivity;
import com.belrofen.earnmoney.ui.box.activity.WithDrawActivity;
import com.belrofen.earnmoney.ui.box.adpater.ZJTaskOldAdapter;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskItemBean;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskOldExpand1Item;
import com.belrofen.earnmoney.utils.SPUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25-J30: the task center tab (ZJTaskFragment in MainActivity): sign-in, task lists, claims, "go complete". */
public class ZJTaskFragmentTest extends AppTestBase {

    /**
     * Set by openTaskCenter; list, header, button and tap all need it, so every test opens the
     * task center first.
     */
    private MainActivity main;
    /**
     * Shadow of the most recently created MediaPlayer; null until the app creates one.
     */
    private ShadowMediaPlayer sound;

    @Before
    public void media() {
        // the device plays R.raw.gold
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(500, 0);
            }
        });
        // Keeps the shadow of each new player so the sign-in test can read its state; a later
        // player replaces an earlier one.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                sound = shadow;
            }
        });
    }

    private void openTaskCenter() {
        main = start(MainActivity.class, new Intent().putExtra("flag", "taskflag"));
        // Both lists load from the server asynchronously, so the wait lasts until seven day cells
        // and at least one old-task row are attached.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list(R.id.taskfragment_sign_rv).getChildCount() == 7 && list(R.id.taskfragment_old_rv).getChildCount() > 0;
            }
        }));
    }

    /** The list, laid out. */
    private RecyclerView list(int id) {
        View root = main.getWindow().getDecorView();
        // An exact 1080x1920 measure and layout makes the RecyclerViews create and attach rows;
        // without it getChildCount stays 0. Each call lays out again, so rows added or expanded
        // since the last call appear.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return (RecyclerView) main.findViewById(id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The header row of the task with this name, or null. */
    private View header(int listId, String name) {
        RecyclerView rv = list(listId);
        // Only attached rows are searched, and rows without a tasktitle_name view, such as
        // expanded content rows, are skipped.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (row.findViewById(R.id.tasktitle_name) != null && name.equals(text(row, R.id.tasktitle_name))) {
                return row;
            }
        }
        return null;
    }

    /** The task's button, shown under its header (expanded), or null when collapsed. */
    private TextView button(int listId, String name) {
        RecyclerView rv = list(listId);
        // An expanded task's content row sits right after its header; if the next row is another
        // header it has no taskcontent_button, so the result is null and the task counts as
        // collapsed.
        int at = rv.indexOfChild(header(listId, name)) + 1;
        View next = at < rv.getChildCount() ? rv.getChildAt(at) : null;
        return next == null ? null : (TextView) next.findViewById(R.id.taskcontent_button);
    }

    /** Expands the task (if needed) and taps its button. */
    private void tap(int listId, String name) {
        // A header click toggles, as the lists test shows, so the header is clicked only when no
        // button is showing.
        if (button(listId, name) == null) {
            header(listId, name).performClick();
        }
        button(listId, name).performClick();
        settle();
    }

    /**
     * Keeps the text of the last toast whose custom view has tvShowNum, so plain text toasts shown
     * later don't hide the gold toast; null when none was shown.
     */
    private static String goldToast() {
        String shown = null;
        for (Toast toast : shadowOf(app()).getShownToasts()) {
            shown = toast.getView().findViewById(R.id.tvShowNum) != null ? text(toast.getView(), R.id.tvShowNum) : shown;
        }
        return shown;
    }

    private static int gold() throws Exception {
        // The balance is read from the server rather than from the screen, so it counts only
        // rewards the server actually paid.
        return post("user/income/getIncomeByUserId", "{}").getInt("currentGold");
    }

    @Test
    public void signingTodayPaysItsGoldWithSoundOnce() throws Exception {
        loginAsUser("wx-sign");
        openTaskCenter();
        View today = list(R.id.taskfragment_sign_rv).getChildAt(0);
        // Index 6 holds the seventh day; index 0 is today's cell, clicked below.
        assertEquals("第7天", text(list(R.id.taskfragment_sign_rv).getChildAt(6), R.id.tasksign_date));

        today.performClick();
        today.performClick(); // a double tap: the second sign-in is refused
        // The cell text turns to "已签到" once the server reply has been applied.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已签到".equals(text(list(R.id.taskfragment_sign_rv).getChildAt(0), R.id.tasksign_date));
            }
        }));
        settle();
        assertEquals("签到奖励+100", goldToast());
        assertTrue(sound.getState() == ShadowMediaPlayer.State.STARTED || sound.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        assertTrue(ShadowToast.showedToast("今天已经签到过了"));
        // A balance of 100, not 200, together with the refusal toast shows the double tap paid the
        // reward only once.
        assertEquals(100, gold());
    }

    @Test
    public void taskListsShowBothSectionsAndExpandReadyTasks() throws Exception {
        loginAsUser("wx-lists");
        // Signing in on the server beforehand makes the daily sign-in task ready to claim in the
        // old list.
        post("user/userSign/signToday", "{}");
        openTaskCenter();
        // the WeChat login task is done: expanded, ready to claim; the others are collapsed
        assertEquals("新手任务", text(header(R.id.taskfragment_rv, "绑定手机号"), R.id.tasktitle_type));
        assertEquals("待领取", button(R.id.taskfragment_rv, "微信登录").getText().toString());
        assertNull(button(R.id.taskfragment_rv, "绑定手机号"));
        assertEquals("待领取", button(R.id.taskfragment_old_rv, "每日签到").getText().toString());

        // The first click expands the phone task to show "去绑定"; the second collapses it again.
        header(R.id.taskfragment_rv, "绑定手机号").performClick();
        assertEquals("去绑定", button(R.id.taskfragment_rv, "绑定手机号").getText().toString());
        header(R.id.taskfragment_rv, "绑定手机号").performClick();
        assertNull(button(R.id.taskfragment_rv, "绑定手机号"));
    }

    @Test
    public void claimingAReadyTaskPaysOnceAndReloads() throws Exception {
        loginAsUser("wx-claim");
        openTaskCenter();
        // The same TextView is clicked twice, so the second click hits the button before the list
        // reloads.
        TextView claim = button(R.id.taskfragment_rv, "微信登录");
        claim.performClick();
        claim.performClick(); // a double tap: the second claim is refused
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // After the claim the list reloads with that task collapsed, so a null button
                // marks the reload as done.
                return button(R.id.taskfragment_rv, "微信登录") == null;
            }
        }));
        settle();
        assertEquals("微信登录+200", goldToast());
        assertTrue(ShadowToast.showedToast("奖励已领取"));
        // The header's tasktitle_complete marker shows the task has been claimed.
        assertEquals(View.VISIBLE, header(R.id.taskfragment_rv, "微信登录").findViewById(R.id.tasktitle_complete).getVisibility());
        assertEquals(200, gold());
    }

    @Test
    public void goCompleteOpensEachTasksPage() throws Exception {
        loginAsUser("wx-go");
        openTaskCenter();
        Object[][] pages = { // task, page, extra, its value
                {"申请提现", WithDrawActivity.class, "url", BaseNet.NEW_DRAW_MONEY},
                {"填写邀请码", BindMasterPopupsActivity.class, "url", null},
                {"首次提现", JrzWithDrawalActivity.class, "url", null},
                {"邀请好友", ActivityTransferActivity.class, "url", BaseNet.h5UrlHead() + "v1/invite_friend/invite_page.html"},
                {"玩游戏", MainActivity.class, "flag", "gameflag"},
                {"试玩应用", MainActivity.class, "doWhat", "toApp"},
                {"收徒", ActivityTransferActivity.class, "url", BaseNet.H5URL_SHOUTU + SPUtils.getToken()}};
        for (Object[] page : pages) {
            // Uses whichever list holds the task's header, trying the new-user list first.
            tap(header(R.id.taskfragment_rv, (String) page[0]) != null ? R.id.taskfragment_rv : R.id.taskfragment_old_rv, (String) page[0]);
            Intent next = nextStarted();
            assertEquals(((Class) page[1]).getName(), next.getComponent().getClassName());
            // A null in the table means the page must carry no such extra, since getStringExtra
            // then returns null.
            assertEquals(page[3], next.getStringExtra((String) page[2]));
        }
        // a task the app has no page for does nothing
        tap(R.id.taskfragment_old_rv, "每日签到");
        assertNull(nextStarted());
    }

    @Test
    public void aPageTaskWithAShortRelativeUrlOpensUnderTheH5Head() throws Exception {
        loginAsUser("wx-short");
        openTaskCenter();
        // One synthetic task (configType 20, status 1, taskUrl "/a") in a standalone adapter,
        // bound outside the screen's lists, tests url handling without server data.
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(new ZjTaskOldExpand1Item(new Gson().fromJson("{\"configType\":20,\"taskStatus\":1,\"taskUrl\":\"/a\"}", ZjTaskItemBean.class)));
        ZJTaskOldAdapter adapter = new ZJTaskOldAdapter(rows);
        // The old-task list serves only as the parent for inflating the row.
        BaseViewHolder row = adapter.createViewHolder(list(R.id.taskfragment_old_rv), ZJTaskOldAdapter.TYPE_LEVEL_1);
        adapter.bindViewHolder(row, 0);
        while (nextStarted() != null) {
        }
        row.itemView.findViewById(R.id.taskcontent_button).performClick();
        // The relative "/a" is opened as h5UrlHead() + "v1/a".
        assertEquals(BaseNet.h5UrlHead() + "v1/a", nextStarted().getStringExtra("url"));
    }

    @Test
    public void guestsAreSentToLoginToSignOrTribute() throws Exception {
        loginAsGuest();
        openTaskCenter();
        // As a guest, the sign cell, "收徒" and claiming "微信登录" each send the user to the login
        // screen.
        list(R.id.taskfragment_sign_rv).getChildAt(0).performClick();
        assertEquals(LoginNoTokenActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(R.id.taskfragment_old_rv, "收徒");
        assertEquals(LoginNoTokenActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(R.id.taskfragment_rv, "微信登录");
        assertEquals(LoginNoTokenActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The server confirms the guest's sign-in tap recorded nothing.
        assertFalse(post("user/userSign/getSignConfig", "{}").getBoolean("isSignToday"));
    }

    @Test
    public void sharingToFriendsReportsTheTaskDoneThreeSecondsLater() throws Exception {
        loginAsUser("wx-share");
        openTaskCenter();
        tap(R.id.taskfragment_old_rv, "分享给好友");
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("weixintext", share.getStringExtra("sharewechat"));
        assertTrue(share.getStringExtra("url").endsWith("?inviteCode=" + SPUtils.getUserId()));
        // Advances three seconds of main-looper time, the delay before the share is reported as
        // done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception { // 分享给好友: 待领取
                // Per the inline note, entry 1 of "qd" is the share task; the wait lasts until the
                // server reports its status as 0.
                return post("task/config/list", "{}").getJSONArray("qd").getJSONObject(1).getInt("taskStatus") == 0;
            }
        }));
    }

    @Test
    public void bindingAPhoneWithItsSmsCode() throws Exception {
        loginAsUser("wx-phone");
        openTaskCenter();
        tap(R.id.taskfragment_rv, "绑定手机号");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = (EditText) dialog.findViewById(R.id.dialog_et_phone);
        TextView send = (TextView) dialog.findViewById(R.id.dialog_btn_send_code);
        // This first number is refused with a toast; the second one is accepted and the test
        // server records an SMS for it.
        phone.setText("12800138000");
        send.performClick();
        settle();
        assertEquals("不支持的手机号！", ShadowToast.getTextOfLatestToast());

        phone.setText("13800138000");
        send.performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.smsSentTo("13800138000") != null;
            }
        }));
        // The send button stays disabled once a code has been sent.
        assertFalse(send.isEnabled());

        EditText code = (EditText) dialog.findViewById(R.id.dialog_et_verify_code);
        // A wrong code gives a toast and leaves the dialog open for another try.
        code.setText("wrong");
        dialog.findViewById(R.id.dialog_save_phone).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The real code is read from what the test server sent.
        code.setText(server.smsSentTo("13800138000"));
        dialog.findViewById(R.id.dialog_save_phone).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        }));
        settle();
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800138000", SPUtils.getbindPhone());
        // After binding, the phone is stored locally and the task becomes claimable.
        assertEquals("待领取", button(R.id.taskfragment_rv, "绑定手机号").getText().toString());
    }
}
