/*
 * Login screen callbacks: device status on success, a bare failure signal, and both outcomes of
 * getGoldeRgister.
 */
package com.belrofen.earnmoney.ui.box.view;

import com.belrofen.earnmoney.ui.box.bean.SMStatuBean;

public interface LoginMainView {

    void getDeviceStatusSucess(SMStatuBean bean);

    void onFailed();

    void getGoldeRgisterSuccess();

    void getGoldeRgisterError();
}
