/*
 * Drives the splash screen's network calls: a guest login, a global-settings fetch and an ad-slot
 * config request. The first two are sent through DataManager, subscribed with addSubscription and
 * a BaseSubacriber, and their results go to the SplashView or into SPUtils. The ad request is a
 * plain Retrofit Call that is enqueued directly. Each method builds its own maps, so the calls are
 * independent and need no particular order.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import com.google.gson.Gson;
import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.net.RetrofitHelper;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.GlobalBean;
import com.belrofen.earnmoney.ui.box.bean.TouristBean;
import com.belrofen.earnmoney.ui.box.view.SplashView;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.encrypt.Decript;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenter extends BasePresenter<SplashView> {

    /**
     * 游客登录
     */
    public void touristLogin() {

        List<String> headList = new ArrayList<>();
        // Only the timestamp is listed, so it is the one key passed to getHttpSign along with
        // bodyMap.
        headList.add("timestamp");

        Map<String, Object> bodyMap = new HashMap<>();
        String timeStamp = System.currentTimeMillis() + "";
        bodyMap.put("timestamp", timeStamp);
        String sign = Decript.getHttpSign(headList, bodyMap);
        Map<String, String> headParams = UIUtils.getRequestDataHeadMap2();
        headParams.put("sign", sign);
        headParams.put("timestamp", timeStamp);
        // The timestamp was needed in bodyMap only as signing input and now travels as a header,
        // so removing it leaves the JSON body as {}. The removal must come after getHttpSign, or
        // the sign input would differ.
        bodyMap.remove("timestamp");
        String mParams = new Gson().toJson(bodyMap);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), mParams);
        addSubscription(DataManager.getInstance().touristLogin(headParams, mRequestBody), new BaseSubacriber<TouristBean>() {
            @Override
            public void onNext(TouristBean touristBean) {
                super.onNext(touristBean);
                getView().touristLoginSuccess(touristBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().touristLoginFailed();
            }
        });
    }

    /**
     * 获取全局信息
     */
    public void getGlobal() {
        //登录签名
        Map<String, Object> mMap = new HashMap<>();
        AppSignBean appSignBean = UIUtils.getAppSign(mMap);
        Map<String, String> headParams = appSignBean.headParams;
        RequestBody mRequestBody = appSignBean.mRequestBody;
        addSubscription(DataManager.getInstance().getGlobal(headParams, mRequestBody), new BaseSubacriber<GlobalBean>() {
            @Override
            public void onNext(GlobalBean value) {
                super.onNext(value);
                // Only the isExistMaster flag of the response is kept, written to SPUtils for
                // later reads; the view is not called.
                SPUtils.setBindReliation(value.isExistMaster());

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 获取广告位配置
     *
     * @param loc 广告位
     */
    public void getLocAd(String loc) {
        List<String> headList = UIUtils.getRequestDataHeadList();
        // add mutates the list returned by getRequestDataHeadList, so that list must be mutable or
        // this throws.
        headList.add("loc");
        Map<String, String> headMap = UIUtils.getRequestDataHeadMap();
        Map<String, Object> map = new HashMap<>();
        map.putAll(headMap);
        map.put("loc", loc);
        String sign = Decript.getHttpSign(headList, map);
        // The sign is computed over map before the sign key itself is added, then carried along in
        // the same map.
        map.put("sign", sign);
        Map<String, String> removeHeadMap = UIUtils.removeHeadMap(map);
        // This Call is enqueued directly rather than passed to addSubscription, so both callbacks
        // check isViewAttached before touching the view; a failure reaches the view with no error
        // detail.
        RetrofitHelper.getInstance().getNoRxServer().getAD(headMap, removeHeadMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (isViewAttached())
                    getView().getLocAd(response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (isViewAttached())
                    getView().getLocAdError();
            }
        });
    }

}
