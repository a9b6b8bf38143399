/*
 * Handles phone binding for withdrawals: it sends a verification code, then checks the phone and
 * code, each as a signed request through addSubscription. A successful check stores the phone in
 * SPUtils before WithDrawView is notified.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.view.WithDrawView;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class WithDrawPresenter extends BasePresenter<WithDrawView> {

    public void getPhone(String configPhone, String userPhone, String userRmbGold, String userWithdrawRmbPirce, String userWithdrawConfim, String userWithdrawTime, String userWithdrawObj, String userWithdrawNumber) {}

    public void getvalidatePhone(String userPhone, String userRmbGold, String userWithdrawRmbPirce, String userWithdrawRmbPrice, String userWithdrawRmbCode, String userWithdrawRemainGold, String userWithdrawRmbid, String clickTimes) {}


    public void toSavePhoneWithAccount(String phone, String code) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("phone", phone);
        bodyMap.put("code", code);
        AppSignBean appSignBean = UIUtils.getAppSign(bodyMap);
        addSubscription(DataManager.getInstance().toSavePhoneWithAccount(appSignBean.headParams, appSignBean.mRequestBody), new BaseSubacriber<Object>() {
            @Override
            public void onNext(Object o) {
                // The phone is saved to SPUtils whether or not the view is still attached; only
                // the callback depends on isViewAttached.
                SPUtils.setbindPhone(phone);
                if (isViewAttached()) {
                    getView().verificationCodeSuccess(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    // Only the error's message is forwarded, and Throwable.getMessage can be null.
                    getView().verificationCodeFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    public void loadSenCode(String type, String phone) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("phone", phone);
        // Unlike the TaskPresenter version of this request, a type field is sent along with the
        // phone.
        bodyMap.put("type", type);
        AppSignBean appSignBean = UIUtils.getAppSign(bodyMap);
        // A bare BaseSubacriber is used, so the result and any error get only the base handling;
        // the view is not notified.
        addSubscription(DataManager.getInstance().getVerifyCode(appSignBean.headParams, appSignBean.mRequestBody), new BaseSubacriber<Object>());
    }
}
