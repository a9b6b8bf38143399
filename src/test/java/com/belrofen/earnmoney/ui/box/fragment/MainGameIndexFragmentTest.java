package com.belrofen.earnmoney.ui.box.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.wight.refreshlayout.BGARefreshLayout;
import com.belrofen.earnmoney.ui.box.adpater.MainGameListAdapter;
import com.duoyou.ad.openapi.DyAdApi;
import com.news.mylib.stateview.StateView;
import com.pceggs.workwall.util.PceggsWallUtils;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33: the games tab (MainActivity "gameflag" → MainGameFragment → MainGameIndexFragment) over /task/game/list. */
public class MainGameIndexFragmentTest extends AppTestBase {

    private MainActivity main;
    private RecyclerView list;

    /** Opens the games tab; its list starts refreshing 500 ms later. */
    private void openGamesTab() {
        main = start(MainActivity.class, new Intent().putExtra("flag", "gameflag"));
        list = main.findViewById(R.id.rcy_main_game);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void waitForGames(final int n) {
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return games() == n;
            }
        }));
    }

    /** Game rows (the load-more footer aside). */
    private int games() {
        return ((MainGameListAdapter) list.getAdapter()).getData().size();
    }

    private View row(int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static StateView stateView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof StateView) {
                return (StateView) parent.getChildAt(i);
            }
        }
        return null;
    }

    private static void touch(View v, int action, float y) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void listsBothOfferTypesPagesRefreshesAndOpensTheOfferWalls() throws Exception {
        loginAsUser("wx-games");
        openGamesTab();
        waitForGames(3);
        View dy = row(0);
        assertEquals("欢乐斗地主", text(dy, R.id.item_tv_game_title));
        assertEquals("经典斗地主，达到指定关卡即得奖励", text(dy, R.id.item_tv_game_des));
        assertEquals("12元", text(dy, R.id.item_tv_game_rmb));
        View pc = row(2);
        assertEquals("王者消消乐", text(pc, R.id.item_tv_game_title));
        assertEquals("9元", text(pc, R.id.item_tv_game_rmb));
        assertEquals(3, games()); // the end of the list asks for nothing more

        DyAdApi.requests.clear();
        PceggsWallUtils.requests.clear();
        row(0).performClick();
        row(2).performClick();
        assertArrayEquals(new String[]{SPUtils.getUserId(), "234"}, DyAdApi.requests.get(0));
        assertEquals("https://static.sample-assets.example/game/xiaoxiao.html", PceggsWallUtils.requests.get(0));

        // pull down at the top: the list is reloaded from its first page
        list.scrollToPosition(0);
        settle();
        final View refresh = main.findViewById(R.id.refresh_layout_game);
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 300);
        touch(refresh, MotionEvent.ACTION_MOVE, 600);
        touch(refresh, MotionEvent.ACTION_UP, 600);
        assertEquals(BGARefreshLayout.RefreshStatus.REFRESHING, ((BGARefreshLayout) refresh).getCurrentRefreshStatus());
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((BGARefreshLayout) refresh).getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE;
            }
        }));
        assertEquals(3, games());
    }

    @Test
    public void guestRowClickGoesToLogin() throws Exception {
        loginAsGuest();
        openGamesTab();
        waitForGames(3);
        DyAdApi.requests.clear();
        row(0).performClick();
        assertEquals(LoginNoTokenActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(DyAdApi.requests.isEmpty());
    }

    @Test
    public void failedLoadWithNothingShownOffersRetry() throws Exception {
        // not signed in: the server refuses the list
        openGamesTab();
        final StateView state = stateView((ViewGroup) main.findViewById(R.id.fl_homery_game));
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return state.getVisibility() == View.VISIBLE && state.getChildCount() == 1;
            }
        }));
        assertEquals("网络异常，点击重试", ((TextView) ((ViewGroup) state.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, ((BGARefreshLayout) main.findViewById(R.id.refresh_layout_game)).getCurrentRefreshStatus());
        assertEquals(0, games());
        loginAsUser("wx-retry");
        state.getChildAt(0).performClick();
        waitForGames(3);
    }
}
