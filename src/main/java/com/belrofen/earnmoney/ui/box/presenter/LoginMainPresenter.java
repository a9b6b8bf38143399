/*
 * Prepares the login screen: it checks the device status and loads global user settings.
 * getDeviceStatus uses a plain Retrofit callback rather than addSubscription and parses the reply
 * itself. getGlobal uses the signed DataManager path and only stores a flag in SPUtils, with no
 * view callback.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrofen.earnmoney.application.MyApplication;
import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.net.RetrofitHelper;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.GlobalBean;
import com.belrofen.earnmoney.ui.box.bean.SMStatuBean;
import com.belrofen.earnmoney.ui.box.view.LoginMainView;
import com.belrofen.earnmoney.utils.AppUtils;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.log.Logs;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class LoginMainPresenter extends BasePresenter<LoginMainView> {
    public void getGoldeRgister() {
    }

    public void getDeviceStatus() {
        // With no stored device ID, the SDK is set up through initSMSdk before the ID is read for
        // the request below.
        if (TextUtils.isEmpty(SPUtils.getDeviceID())) {
            AppUtils.initSMSdk(MyApplication.CONTEXT);
        }
        // Sends "2", the device ID, the package name and the version code as a string. enqueue
        // runs the call asynchronously, outside addSubscription.
        RetrofitHelper.getInstance().getNoRxServer().deviceType("2", SPUtils.getDeviceID(), AppUtils.getPackageName(), UIUtils.getVerCode() + "").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-2xx reply is routed to onFailure wrapped in HttpException, so the view
                // gets onFailed for both HTTP and network errors.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The raw string body is parsed with Gson into SMStatuBean.
                SMStatuBean mSMStatuBean = new Gson().fromJson(response.body().toString(), SMStatuBean.class);
                if (isViewAttached()) {
                    getView().getDeviceStatusSucess(mSMStatuBean);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The log message is the throwable's message followed by "__y".
                Logs.e("<<<===//", t.getMessage() + "__y");
                if (isViewAttached()) {
                    getView().onFailed();
                }
            }
        });
    }

    public void getGlobal() {
        HashMap<String, Object> params = new HashMap<>();
        AppSignBean mParams = UIUtils.getAppSign(params);
        addSubscription(DataManager.getInstance().getGlobal(mParams.headParams, mParams.mRequestBody), new BaseSubacriber<GlobalBean>() {
            @Override
            public void onNext(GlobalBean globalBean) {
                super.onNext(globalBean);
                // Only the isExistMaster flag is kept, saved through SPUtils.setBindReliation.
                // Nothing is sent to the view.
                SPUtils.setBindReliation(globalBean.isExistMaster());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
