package com.belrofen.earnmoney.ui.box.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.activity.ActivityTransferActivity;
import com.belrofen.earnmoney.ui.box.activity.DeviceToast;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.ui.box.activity.WithDrawalRecordActivity;
import com.belrofen.earnmoney.ui.box.activity.appUpdate.UpAppService;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.bean.UserAllGoldBean;
import com.belrofen.earnmoney.utils.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J43/J44: the me tab (WZMeFragment in MainActivity, flag "meflag"). */
@Config(shadows = DeviceToast.class)
public class WZMeFragmentTest extends AppTestBase {

    private MainActivity openMe() {
        return start(MainActivity.class, new Intent().putExtra("flag", "meflag"));
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static WZMeFragment me(MainActivity a) {
        return (WZMeFragment) a.getSupportFragmentManager().findFragmentByTag("main_tab_3");
    }

    private static Intent clickMenu(MainActivity a, String name) {
        while (nextStarted() != null) {
            // drop what opening the tab started
        }
        RecyclerView menu = a.findViewById(R.id.app_me_rl_menu);
        List<?> items = ((BaseQuickAdapter<?, ?>) menu.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (((com.belrofen.earnmoney.ui.box.bean.MeMenuBean) items.get(i)).getName().equals(name)) {
                menu.findViewHolderForAdapterPosition(i).itemView.performClick();
                settle();
                return nextStarted();
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    @Test
    public void headerShowsTheUserHisBalancesAndTheBannerCards() throws Exception {
        final String userId = loginAsUser("wx-me-1").getJSONObject("user").get("userId") + "";
        post("user/userSign/signToday", "{}");
        post("user/withdraw/convertGold", "{}");
        final MainActivity a = openMe();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(a, R.id.app_me_tv_today_money_des).startsWith("+");
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the count-up animation

        assertEquals(View.VISIBLE, a.findViewById(R.id.fm_ll_info).getVisibility());
        assertEquals("微信用户" + userId, text(a, R.id.fm_tv_name));
        assertEquals("ID:\t" + userId, text(a, R.id.fm_tv_invi_number));
        assertEquals("0.10", text(a, R.id.fm_tv_mymoney));
        assertEquals("0", text(a, R.id.fm_tv_mygold));
        assertEquals("+0.10", text(a, R.id.app_me_tv_today_money_des));
        assertEquals(View.GONE, a.findViewById(R.id.tv_current_money_w).getVisibility());

        ViewPager cards = a.findViewById(R.id.fm_share_cardview);
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(2, cards.getAdapter().getCount());
        cards.getChildAt(0).performClick();
        Intent card = nextStarted();
        assertEquals(ActivityTransferActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("https://h5.sample-app.example/v1/invite_friend/invite_page.html", card.getStringExtra("url"));
    }

    @Test
    public void signedOutShowsTheLoginRowAndZeros() {
        MainActivity a = openMe();
        assertEquals(View.VISIBLE, a.findViewById(R.id.fm_ll_login).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.fm_ll_info).getVisibility());
        assertEquals("0.00", text(a, R.id.fm_tv_mymoney));
        assertEquals("0", text(a, R.id.fm_tv_mygold));
    }

    @Test
    public void largeBalancesShowInWanWithTheFullGoldCount() throws Exception {
        loginAsGuest();
        MainActivity a = openMe();
        me(a).onSuccess(new Gson().fromJson("{currentMoney:12345678,currentGold:123456,todayMoney:-250}", UserAllGoldBean.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("12.35", text(a, R.id.fm_tv_mymoney));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_current_money_w).getVisibility());
        assertEquals("12.35", text(a, R.id.fm_tv_mygold));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_current_gold_w).getVisibility());
        assertEquals("123456枚", text(a, R.id.app_me_tv_gold_des));
        assertEquals("-2.50", text(a, R.id.app_me_tv_today_money_des));
    }

    private static void assertPage(Intent started, String url) {
        assertEquals(ActivityTransferActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("url"));
    }

    @Test
    public void menuItemsOpenTheirPagesAndActions() throws Exception {
        loginAsUser("wx-me-2");
        MainActivity a = openMe();
        assertEquals(11, a.<RecyclerView>findViewById(R.id.app_me_rl_menu).getAdapter().getItemCount());
        assertPage(clickMenu(a, "明细记录"), BaseNet.H5URL_INCOME_DETAIL);
        assertPage(clickMenu(a, "常见问题"), BaseNet.COMMONPROBLEM);
        assertPage(clickMenu(a, "新闻公告"), BaseNet.NEWS_LIST);
        assertPage(clickMenu(a, "关于我们"), BaseNet.ABOUT_ME);
        assertPage(clickMenu(a, "商务合作"), BaseNet.COOPERATION);
        assertPage(clickMenu(a, "用户协议"), BaseNet.URSE_PROTOCOL);
        assertEquals(WithDrawalRecordActivity.class.getName(), clickMenu(a, "提现记录").getComponent().getClassName());
        Intent kefu = clickMenu(a, "联系客服");
        assertEquals(Intent.ACTION_VIEW, kefu.getAction());
        assertTrue(kefu.getDataString().startsWith("https://chatlink."));

        File cached = new File(a.getCacheDir(), "page.cache");
        assertTrue(cached.createNewFile());
        assertNull(clickMenu(a, "清除缓存"));
        assertFalse(cached.exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        clickMenu(a, "检查更新");
        Intent check = shadowOf(app()).getNextStartedService();
        assertEquals(UpAppService.class.getName(), check.getComponent().getClassName());
        assertNull("one check a click", shadowOf(app()).getNextStartedService());

        assertEquals(LoginNoTokenActivity.class.getName(), clickMenu(a, "账户退出").getComponent().getClassName());
        assertEquals("", SPUtils.getToken());
        assertEquals("", SPUtils.getUserId());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aGuestIsSentToLoginFromEveryItem() throws Exception {
        loginAsGuest();
        MainActivity a = openMe();
        assertEquals(LoginNoTokenActivity.class.getName(), clickMenu(a, "关于我们").getComponent().getClassName());
        assertEquals(LoginNoTokenActivity.class.getName(), clickMenu(a, "账户退出").getComponent().getClassName());
        assertFalse(SPUtils.getToken().isEmpty());
    }
}
