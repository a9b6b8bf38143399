/*
 * The verification steps before a withdrawal: sending a code, validating the code and validating
 * the phone, each with its own success and error callbacks.
 */
package com.belrofen.earnmoney.ui.box.view;

import com.belrofen.earnmoney.ui.box.bean.CheckValidateBean;

public interface WithDrawView {

    void verificationCodeSuccess(int type);

    void verificationCodeFailed(String msg);

    void setValidateError();

    void getvalidatePhoneSuccess(CheckValidateBean bean);

    void setValidatePhoneError();

    void setValidateSuccess(CheckValidateBean bean);
}
