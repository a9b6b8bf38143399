package com.belrofen.earnmoney.ui.box.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.bus.MainEventBus;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.ui.box.relation.ShowPicRelation;
import com.belrofen.earnmoney.utils.SPUtils;
import com.duoyou.ad.openapi.DyAdApi;
import com.pceggs.workwall.util.PceggsWallUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35: the H5 game center (GameFragment), reached by its tab in MainActivity. */
public class GameFragmentTest extends AppTestBase {

    private GameFragment game;
    private ShadowWebView web;
    private ShowPicRelation bridge;

    private void openGameCenter() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.main_tab_game_center).performClick();
        settle();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof GameFragment) {
                game = (GameFragment) tab;
            }
        }
        web = shadowOf((android.webkit.WebView) game.fmTaskWeb.getView());
        bridge = (ShowPicRelation) web.getJavascriptInterface("qknewsjs");
    }

    @Test
    public void loadsWithTokenRefreshesGamesSignsAndOpensOfferWalls() throws Exception {
        loginAsUser("wx-center");
        openGameCenter();
        assertEquals(BaseNet.GAME_CENTER + SPUtils.getToken(), web.getLastLoadedUrl());

        // once the page has loaded, coming back asks it to refresh its games
        web.getWebViewClient().onPageFinished((android.webkit.WebView) game.fmTaskWeb.getView(), web.getLastLoadedUrl());
        game.onPause();
        game.onResume();
        assertEquals("javascript:anGetGame()", web.getLastLoadedUrl());

        bridge.getSign("{\"method\":\"getSign\",\"params\":\"{\\\"page\\\":1}\",\"name\":\"games\",\"callBack\":\"onSign\"}");
        settle();
        String reply = web.getLastLoadedUrl();
        assertTrue(reply, reply.startsWith("javascript:window[\"onSign\"](\"games\",\"{\\\"args\\\":{\\\"page\\\":1}}\",\""));
        assertTrue(reply, reply.contains("\\\"sign\\\":"));

        DyAdApi.requests.clear();
        PceggsWallUtils.requests.clear();
        bridge.openPressno("{\"method\":\"goOnDetail\",\"params\":{\"infoParam\":\"235\",\"type\":0}}");
        bridge.openPressno("{\"method\":\"goOnDetail\",\"params\":{\"infoParam\":\"https://pc.example/d?id=9\",\"type\":1}}");
        assertArrayEquals(new String[]{SPUtils.getUserId(), "235"}, DyAdApi.requests.get(0));
        assertEquals("https://pc.example/d?id=9", PceggsWallUtils.requests.get(0));
    }

    @Test
    public void guestDetailGoesToLoginAndLoginReloadsWithTheNewToken() throws Exception {
        loginAsGuest();
        openGameCenter();
        DyAdApi.requests.clear();
        bridge.openPressno("{\"method\":\"goOnDetail\",\"params\":{\"infoParam\":\"235\",\"type\":0}}");
        assertEquals(LoginNoTokenActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(DyAdApi.requests.isEmpty());

        loginAsUser("wx-later");
        MainEventBus event = new MainEventBus();
        event.setType(MainEventBus.LOGIN_SUCCESS);
        EventBus.getDefault().post(event);
        assertEquals(BaseNet.GAME_CENTER + SPUtils.getToken(), web.getLastLoadedUrl());
    }
}
