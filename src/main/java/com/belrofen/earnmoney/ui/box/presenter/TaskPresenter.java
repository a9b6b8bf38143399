/*
 * Backs the task screen: sending and checking a phone verification code, daily sign-in, loading
 * the task list and sign-in info, and claiming task rewards. Every method with a body follows one
 * pattern: put the request fields in a map, pass it to UIUtils.getAppSign for the headers and
 * body, and subscribe through addSubscription with a BaseSubacriber. Success results go to
 * TaskView only while isViewAttached holds. Some methods let errors stop at the base subscriber
 * without telling the view.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import android.content.Context;

import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AddGoldBean;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.SignBean;
import com.belrofen.earnmoney.ui.box.bean.SignInfoBean;
import com.belrofen.earnmoney.ui.box.bean.ZjTaskListBean;
import com.belrofen.earnmoney.ui.box.view.TaskView;
import com.belrofen.earnmoney.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class TaskPresenter extends BasePresenter<TaskView> {

    /**
     * 发送验证码
     */
    public void loadSenCode(String phone) {

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("phone", phone);
        AppSignBean appSignBean = UIUtils.getAppSign(bodyMap);
        Map<String, String> headParams = appSignBean.headParams;
        RequestBody mRequestBody = appSignBean.mRequestBody;
        // Both overrides only call super, so the view is never told whether the code was sent.
        addSubscription(DataManager.getInstance().getVerifyCode(headParams, mRequestBody), new BaseSubacriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 验证手机合法性
     *
     * @param phone
     * @param code
     */
    public void toSavePhoneWithAccount(String phone, String code) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("phone", phone);
        bodyMap.put("code", code);
        AppSignBean appSignBean = UIUtils.getAppSign(bodyMap);
        Map<String, String> headParams = appSignBean.headParams;
        RequestBody mRequestBody = appSignBean.mRequestBody;
        // phone is captured from the argument and handed back on success, so the view learns which
        // number was verified.
        addSubscription(DataManager.getInstance().toSavePhoneWithAccount(headParams, mRequestBody), new BaseSubacriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                if (isViewAttached()) {
                    getView().verificationCodeSuccess(phone);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    // Only the throwable's message reaches the view, and Throwable.getMessage may
                    // return null.
                    getView().verificationCodeFailed(e.getMessage());
                }

            }
        });
    }

    /**
     * 签到
     */
    public void doSign() {
        //登录签名
        Map<String, Object> mMap = new HashMap<>();
        // An empty map still goes through getAppSign, so the request gets its headers and body
        // from the same helper as requests with fields.
        AppSignBean appSignBean = UIUtils.getAppSign(mMap);
        Map<String, String> headParams = appSignBean.headParams;
        RequestBody mRequestBody = appSignBean.mRequestBody;
        addSubscription(DataManager.getInstance().doSign(headParams, mRequestBody), new BaseSubacriber<SignBean>() {
            @Override
            public void onNext(SignBean value) {
                super.onNext(value);
                if (isViewAttached()) {
                    getView().signInSuccess(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    // Unlike the code-check path, the whole throwable is passed on, letting the
                    // view inspect its type as well as its message.
                    getView().signInFailed(e);
                }
            }
        });
    }

    public void InteracttaskAdAddGold(int adType, String adId, String
            taskId) {}

    /**
     * 广告 任务加金币
     *
     * @param adTaskId
     */
    public void getADTaskGold(String adTaskId) {}

    public void getShareUrl(final Context context) {}

    /**
     * 获取任务
     */
    public void getTaskDate() {
        //登录签名
        Map<String, Object> mMap = new HashMap<>();
        AppSignBean appSignBean = UIUtils.getAppSign(mMap);
        Map<String, String> headParams = appSignBean.headParams;
        RequestBody mRequestBody = appSignBean.mRequestBody;
        addSubscription(DataManager.getInstance().getTaskListDate(headParams, mRequestBody), new BaseSubacriber<ZjTaskListBean>() {
            @Override
            public void onNext(ZjTaskListBean value) {
                super.onNext(value);
                if (isViewAttached()) {
                    getView().getTaskCenterDateSuccess(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors stop at the base subscriber; the view gets no failure callback for a
                // failed task-list load.
                super.onError(e);
            }
        });
    }

    /**
     * 获取签到信息
     */
    public void getSignInfo() {
        //登录签名
        Map<String, Object> mMap = new HashMap<>();
        AppSignBean appSignBean = UIUtils.getAppSign(mMap);
        Map<String, String> headParams = appSignBean.headParams;
        RequestBody mRequestBody = appSignBean.mRequestBody;
        // Same empty-body pattern as doSign; the response goes to getSignInfoSuccess, and errors
        // are not passed to the view.
        addSubscription(DataManager.getInstance().getSignInfo(headParams, mRequestBody), new BaseSubacriber<SignInfoBean>() {
            @Override
            public void onNext(SignInfoBean value) {
                super.onNext(value);
                if (isViewAttached()) {
                    getView().getSignInfoSuccess(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 获取金币
     *
     * @param taskId
     */
    public void getGold(String taskId, Integer type) {

        Map<String, Object> mMap = new HashMap<>();
        mMap.put("taskId", taskId);
        // type is an Integer placed in the map as is, so a null argument is handed to getAppSign
        // as a null value.
        mMap.put("taskType", type);
        AppSignBean appSignBean = UIUtils.getAppSign(mMap);
        Map<String, String> headParams = appSignBean.headParams;
        RequestBody mRequestBody = appSignBean.mRequestBody;
        addSubscription(DataManager.getInstance().getTaskReward(headParams, mRequestBody), new BaseSubacriber<AddGoldBean>() {
            @Override
            public void onNext(AddGoldBean value) {
                super.onNext(value);
                // The AddGoldBean result is forwarded only while the view is attached; failures
                // produce no view callback.
                if (isViewAttached())
                    getView().getTaskGold(value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }

    public void addGoldXCX(String xcxTaskId) {}

    public void getSettingPush() {}

    public void getLocAd(String loc) {}
}
