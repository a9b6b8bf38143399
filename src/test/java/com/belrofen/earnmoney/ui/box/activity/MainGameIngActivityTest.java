/*
 * Tests the in-progress games screen reached from the games tab of MainActivity. The screen lists
 * the user's joined games from the server, and each row shows title, days left and money. Tapping
 * a row hands off to DyAdApi or PceggsWallUtils, and both keep a static list of the requests they
 * receive. One test edits the server's private game catalogue through reflection and restores it
 * afterwards. A guest is sent to the login page instead.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.utils.SPUtils;
import com.duoyou.ad.openapi.DyAdApi;
import com.pceggs.workwall.util.PceggsWallUtils;

import apiserver.ApiServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J34: "进行中" on the games tab → MainGameIngActivity over /task/game/records. */
public class MainGameIngActivityTest extends AppTestBase {

    private static Intent tapInProgress() {
        // The flag extra opens MainActivity on its games tab, where the in-progress entry is.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("flag", "gameflag"));
        main.findViewById(R.id.tv_game_ing).performClick();
        // Returns whatever the tap started, so each caller can check which screen it was.
        return nextStarted();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsJoinedGamesWithDaysLeftAndMoney() throws Exception {
        loginAsUser("wx-ing");
        Thread.sleep(1100); // at least a second of the game's days has gone by (the app counts whole seconds)
        Intent next = tapInProgress();
        assertEquals(MainGameIngActivity.class.getName(), next.getComponent().getClassName());
        MainGameIngActivity ing = start(MainGameIngActivity.class, next);
        assertEquals("进行中", ((TextView) ing.findViewById(R.id.tv_title)).getText().toString());
        final RecyclerView list = ing.findViewById(R.id.rcy_main_game_ing);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both joined games to be laid out as rows.
                return list.getChildCount() == 2;
            }
        }));
        // joined today: the 5-day Duoyou game ends in 5 days less the moments since, the 3-day PC-Eggs one in 3
        View dy = list.getChildAt(0);
        assertEquals("欢乐斗地主", text(dy, R.id.item_tv_game_title_ing));
        // Five days less just over a second, counted in whole seconds, falls short of 5 full days
        // and shows as 4.
        assertEquals("剩余4天结束", text(dy, R.id.item_tv_game_time));
        assertEquals("12元", text(dy, R.id.item_tv_game_rmb_ing));
        View pc = list.getChildAt(1);
        assertEquals("王者消消乐", text(pc, R.id.item_tv_game_title_ing));
        assertEquals("剩余3天结束", text(pc, R.id.item_tv_game_time));
        assertEquals("9元", text(pc, R.id.item_tv_game_rmb_ing));

        // The request logs are static, so clearing them makes index 0 this test's click.
        DyAdApi.requests.clear();
        PceggsWallUtils.requests.clear();
        dy.performClick();
        pc.performClick();
        // The DyAdApi row passes the user id and the game's id.
        assertArrayEquals(new String[]{SPUtils.getUserId(), "234"}, DyAdApi.requests.get(0));
        assertEquals("https://static.sample-assets.example/game/xiaoxiao.html", PceggsWallUtils.requests.get(0));
    }

    @Test
    public void gameSentWithoutItsAmountShowsNoMoney() throws Exception {
        // Reaches the private catalogue of the shared server instance to change one game's data.
        Field catalogue = ApiServer.class.getDeclaredField("catalogue");
        catalogue.setAccessible(true);
        // The third game's result object is the one shown in the list's second row here.
        JsonObject pc = ((JsonObject) catalogue.get(server)).getAsJsonArray("games").get(2).getAsJsonObject().getAsJsonObject("result");
        // remove() returns the removed element, which the finally block puts back so later tests
        // see the full catalogue.
        JsonElement amount = pc.remove("totalmoney");
        try {
            loginAsUser("wx-ing-none");
            final RecyclerView list = start(MainGameIngActivity.class, tapInProgress()).findViewById(R.id.rcy_main_game_ing);
            assertTrue(waitFor(() -> list.getChildCount() == 2));
            // A game sent without totalmoney shows 0 rather than failing the row.
            assertEquals("0元", text(list.getChildAt(1), R.id.item_tv_game_rmb_ing));
        } finally {
            pc.add("totalmoney", amount);
        }
    }

    @Test
    public void guestGoesToLogin() throws Exception {
        loginAsGuest();
        // A guest tapping the entry gets the login page instead of the list.
        assertEquals(LoginNoTokenActivity.class.getName(), tapInProgress().getComponent().getClassName());
    }
}
