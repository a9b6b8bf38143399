/*
 * Performs the WeChat login: it takes the authorization code from the caller, gathers device,
 * network, channel and invite details, signs them, and posts them as JSON. The signature is
 * computed over the fields named in headList, and the timestamp is then moved from the body into
 * the headers. The LoginBean or the error is passed straight to the BaseView.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.LoginBean;
import com.belrofen.earnmoney.ui.box.view.BaseView;
import com.belrofen.earnmoney.utils.AppUtils;
import com.belrofen.earnmoney.utils.NetWorkUtils;
import com.belrofen.earnmoney.utils.PhoneUtils;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.encrypt.Decript;
import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WXEntryPresenter extends BasePresenter<BaseView> {

    /**
     * 微信登录
     *
     * @param code
     */
    public void wxLogin(Context context, String code) {
        // When no device ID is stored yet, AppUtils.initSMSdk is called before cdid is read
        // further down.
        if (TextUtils.isEmpty(SPUtils.getDeviceID())) {
            AppUtils.initSMSdk(MyApplication.CONTEXT);
        }
        // Each of these 14 keys is given a value in bodyMap below; a new request field needs its
        // key both here and in bodyMap to be passed to getHttpSign as a listed key.
        List<String> headList = new ArrayList<>();
        headList.add("code");
        headList.add("isRoot");
        headList.add("deviceBrand");
        headList.add("phoneModel");
        headList.add("phoneType");
        headList.add("netType");
        headList.add("clientSystemVersion");
        headList.add("cdid");
        headList.add("oaid");
        headList.add("imei1");
        headList.add("imei2");
        headList.add("channel");
        headList.add("inviteCode");
        headList.add("timestamp");
        Map<String, Object> bodyMap = new HashMap<>();
        String timeStamp = System.currentTimeMillis() + "";
        bodyMap.put("timestamp", timeStamp);
        // Root status is sent as the integer 1 or 0, not as a boolean.
        if (PhoneUtils.isRoot())
            bodyMap.put("isRoot", 1);
        else {
            bodyMap.put("isRoot", 0);
        }
        bodyMap.put("deviceBrand", PhoneUtils.getDeviceBrand());
        bodyMap.put("phoneModel", PhoneUtils.getSystemVersion());
        bodyMap.put("phoneType", PhoneUtils.getSystemModel());
        bodyMap.put("netType", NetWorkUtils.getNetworkState(context));
        bodyMap.put("clientSystemVersion", UIUtils.getVerCode());
        bodyMap.put("cdid", SPUtils.getDeviceID());
        bodyMap.put("oaid", SPUtils.getOaid());
        // With one SIM, imei2 is sent as an empty string, so the key is still present in both the
        // body and the sign input.
        if (PhoneUtils.getSimCount() > 1) {
            bodyMap.put("imei1", PhoneUtils.getIMEI(context, 0));
            bodyMap.put("imei2", PhoneUtils.getIMEI(context, 1));
        } else {
            bodyMap.put("imei1", PhoneUtils.getIMEI(context, 0));
            bodyMap.put("imei2", "");
        }
        String channel = AnalyticsConfig.getChannel(MyApplication.getContext());
        bodyMap.put("channel", channel);
        String invite = SPUtils.getInvite();
        bodyMap.put("inviteCode", invite);
        bodyMap.put("code", code);
        String sign = Decript.getHttpSign(headList, bodyMap);
        Map<String, String> headParams = UIUtils.getRequestDataHeadMap2();
        headParams.put("sign", sign);
        headParams.put("timestamp", timeStamp);
        // Removed only after signing: the timestamp is signed as a body field but sent as a
        // header, so the JSON body leaves it out.
        bodyMap.remove("timestamp");
        String mParams = new Gson().toJson(bodyMap);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), mParams);

        addSubscription(DataManager.getInstance().wxLogin(headParams, mRequestBody), new BaseSubacriber<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                super.onNext(loginBean);
                getView().onSuccess(loginBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onFailed(e);
            }
        });
    }

}
