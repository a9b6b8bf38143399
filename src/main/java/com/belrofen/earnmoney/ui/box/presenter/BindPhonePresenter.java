/*
 * Handles a phone verification flow. It requests an SMS code, binds the phone to the account with
 * a code, and checks a code before moving on to the next phone-update screen. Each call signs its
 * body map with UIUtils.getAppSign and runs through addSubscription. The first two report to the
 * view only if it is still attached.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import android.app.Activity;
import android.content.Intent;

import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.ui.box.activity.UpdatePhoneTwoActivity;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.view.BindPhoneView;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {
    public void loadSenCode(String phone, String areaCode) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("phone", phone);
        // Only the phone number goes into the signed body.
        AppSignBean appSignBean = UIUtils.getAppSign(bodyMap);
        addSubscription(DataManager.getInstance().getVerifyCode(appSignBean.headParams, appSignBean.mRequestBody), new BaseSubacriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                if (isViewAttached())
                    getView().verificationCodeSuccess(60);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached())
                    getView().verificationCodeFailed(e);
            }
        });
    }

    public void PhoneLogin(final String mobile, String code) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("phone", mobile);
        bodyMap.put("code", code);
        AppSignBean appSignBean = UIUtils.getAppSign(bodyMap);
        addSubscription(DataManager.getInstance().toSavePhoneWithAccount(appSignBean.headParams, appSignBean.mRequestBody), new BaseSubacriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // The phone is saved before the attached check, so it is stored even if the view
                // has already gone.
                SPUtils.setbindPhone(mobile);
                if (isViewAttached())
                    getView().onSuccess(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached())
                    getView().onFailed(e);
            }
        });
    }

    /**
     * type is sent along with phone and code. On success the Activity that was passed in, not the
     * view, drives navigation.
     */
    public void checkCode(String mobile, String code, int type, final Activity mActivity) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("phone", mobile);
        bodyMap.put("code", code);
        bodyMap.put("type", type);
        AppSignBean appSignBean = UIUtils.getAppSign(bodyMap);
        addSubscription(DataManager.getInstance().checkCode(appSignBean.headParams, appSignBean.mRequestBody), new BaseSubacriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // Opens UpdatePhoneTwoActivity and then finishes the current screen. A failure is
                // left to BaseSubacriber and keeps the user on this screen.
                mActivity.startActivity(new Intent(mActivity, UpdatePhoneTwoActivity.class));
                mActivity.finish();
            }
        });
    }
}
