package com.belrofen.earnmoney.ui.box.presenter;

import android.widget.TextView;

import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.view.WithDrawConfimView;

/**
 * Presenter bound to WithDrawConfimView through BasePresenter.
 */
public class WithDrawConfimPresenter extends BasePresenter<WithDrawConfimView> {

    public void ConfimWithDraw(TextView txtNumber, String phone, String userWithdrawRmbPrice, String userWithdrawRmbCode, String userWithdrawRmbId, String remainGold) {}
}
