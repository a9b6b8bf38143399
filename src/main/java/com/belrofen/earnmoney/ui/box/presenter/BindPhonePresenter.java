package com.belrofen.earnmoney.ui.box.presenter;

import android.app.Activity;

import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.view.BindPhoneView;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {
    public void loadSenCode(String phone, String areaCode) {
    }

    public void PhoneLogin(String mobile, String code) {
    }

    public void checkCode(String mobile, String code, int type, Activity mActivity) {
    }
}
