/*
 * Splash callbacks: the tourist login result, the raw ad response or its error, and a signal to
 * move on to the main screen.
 */
package com.belrofen.earnmoney.ui.box.view;

import com.belrofen.earnmoney.ui.box.bean.TouristBean;

import retrofit2.Response;

public interface SplashView {

    void touristLoginSuccess(TouristBean bean);

    void touristLoginFailed();

    void getLocAd(Response<String> response);

    void getLocAdError();

    void jumpMain();
}
