package com.belrofen.earnmoney.ui.box.view;

public interface BindPhoneView extends BaseView {

    void verificationCodeSuccess(int type);

    void verificationCodeFailed(Throwable e);
}
