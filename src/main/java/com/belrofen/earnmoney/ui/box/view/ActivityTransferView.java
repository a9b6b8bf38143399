/*
 * Callbacks a presenter uses to show a gold reward popup and to report a successful gold add.
 */
package com.belrofen.earnmoney.ui.box.view;

import com.belrofen.earnmoney.ui.box.bean.GoldCountDataBean;

public interface ActivityTransferView {

    void showpopgoldwindow(int gold);

    void addGoldXCXSuccess(GoldCountDataBean bean);
}
