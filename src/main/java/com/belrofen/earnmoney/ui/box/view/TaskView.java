/*
 * Task center callbacks for the verification code, sign-in, the task list and sign info, gold
 * rewards, and an ad fetch. Only some of these have a matching failure callback; the others report
 * success alone.
 */
package com.belrofen.earnmoney.ui.box.view;

import com.belrofen.earnmoney.ui.box.bean.AddGoldBean;
import com.belrofen.earnmoney.ui.box.bean.GoldCountDataBean;
import com.belrofen.earnmoney.ui.box.bean.SignBean;
import com.belrofen.earnmoney.ui.box.bean.SignInfoBean;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskListBean;

import retrofit2.Response;

public interface TaskView {

    void verificationCodeSuccess(String phone);

    void verificationCodeFailed(String msg);

    void signInSuccess(SignBean bean);

    void signInFailed(Throwable e);

    void getTaskCenterDateSuccess(ZjTaskListBean bean);

    void getSignInfoSuccess(SignInfoBean bean);

    void getTaskGold(AddGoldBean bean);

    /**
     * The ad arrives as a raw Retrofit Response of String, so the view reads the status and the
     * body itself.
     */
    void getLocAd(Response<String> response);

    void getLocAdError();

    void addGoldXCXSuccess(GoldCountDataBean bean);

    void showpopgoldwindow(int gold, String name);
}
