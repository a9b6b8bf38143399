/*
 * Adds verification-code results to BaseView: success carries a seconds count, and failure carries
 * the error.
 */
package com.belrofen.earnmoney.ui.box.view;

public interface BindPhoneView extends BaseView {

    void verificationCodeSuccess(int seconds);

    void verificationCodeFailed(Throwable e);
}
