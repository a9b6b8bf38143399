/*
 * The single callback the popup gets when BingMasterScuess succeeds; only success is reported.
 */
package com.belrofen.earnmoney.ui.box.view;

public interface BindMasterPopupsView {

    void BingMasterScuess();
}
