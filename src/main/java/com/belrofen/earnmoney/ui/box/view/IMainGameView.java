package com.belrofen.earnmoney.ui.box.view;

import com.belrofen.earnmoney.ui.box.bean.MainGameBean;

import java.util.List;

/**
 * The boolean is the flag the list was requested with (refresh or load more).
 */
public interface IMainGameView {

    void showGameList(boolean b, List<MainGameBean> list);

    void showGameListFailed(boolean b);

    void showGameIng(boolean b, List<MainGameBean> list);

    void showGameIngFailed(boolean b);
}
