/*
 * Two game lists, each with a success and a failure callback. The flag lets the view tell a
 * refresh result from a load-more result.
 */
package com.belrofen.earnmoney.ui.box.view;

import com.belrofen.earnmoney.ui.box.bean.MainGameBean;

import java.util.List;

/**
 * isRefresh is the flag the list was requested with (true for a refresh, false for load more).
 */
public interface IMainGameView {

    void showGameList(boolean isRefresh, List<MainGameBean> list);

    void showGameListFailed(boolean isRefresh);

    void showGameIng(boolean isRefresh, List<MainGameBean> list);

    void showGameIngFailed(boolean isRefresh);
}
