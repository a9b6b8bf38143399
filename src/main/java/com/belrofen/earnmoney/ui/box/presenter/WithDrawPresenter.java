package com.belrofen.earnmoney.ui.box.presenter;

import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.view.WithDrawView;

/**
 * Presenter bound to WithDrawView; it covers the phone checks and verification codes used in
 * withdrawal.
 */
public class WithDrawPresenter extends BasePresenter<WithDrawView> {

    public void getPhone(String configPhone, String userPhone, String userRmbGold, String userWithdrawRmbPirce, String userWithdrawConfim, String userWithdrawTime, String userWithdrawObj, String userWithdrawNumber) {}

    public void getvalidatePhone(String userPhone, String userRmbGold, String userWithdrawRmbPirce, String userWithdrawRmbPrice, String userWithdrawRmbCode, String userWithdrawRemainGold, String userWithdrawRmbid, String clickTimes) {}


    public void toSavePhoneWithAccount(String phone, String code) {}

    /**
     * 发送验证码
     */
    public void loadSenCode(String type, String phone) {}
}
