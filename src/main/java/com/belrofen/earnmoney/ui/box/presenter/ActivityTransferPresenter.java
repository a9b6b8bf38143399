/*
 * Sends reward requests for mini-program tasks and video-ad interactions, and builds a signed
 * payload for a recommended-task web page. Each network method puts its fields in a map and signs
 * it with UIUtils.getAppSign. It then registers the DataManager call through addSubscription and
 * reports success to the view only if the view is still attached. Errors go only to
 * BaseSubacriber's default handling.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import com.google.gson.Gson;
import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.GoldCountDataBean;
import com.belrofen.earnmoney.ui.box.bean.H5SinBean;
import com.belrofen.earnmoney.ui.box.view.ActivityTransferView;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.SystemUtil;
import com.belrofen.earnmoney.utils.UIUtils;

import java.util.HashMap;

public class ActivityTransferPresenter extends BasePresenter<ActivityTransferView> {
    /**
     * 小程序任务奖励
     */
    public void addGoldXCX(String goldId) {
        // goldId is sent under the key appId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", goldId);
        // getAppSign turns the map into signed headers and a request body, and both are passed on
        // to the DataManager call.
        AppSignBean paramsSign = UIUtils.getAppSign(params);
        addSubscription(DataManager.getInstance().addGoldXCX(paramsSign.headParams, paramsSign.mRequestBody), new BaseSubacriber<GoldCountDataBean>() {
            @Override
            public void onNext(GoldCountDataBean value) {
                super.onNext(value);
                // The guard skips the callback if the view detached while the request was running.
                if (isViewAttached())
                    getView().addGoldXCXSuccess(value);
            }
        });
    }

    /**
     * 看视频广告奖励，mmid 1 为点击了广告
     */
    public void InteracttaskAdAddGold(int mmid, String goldId) {
        HashMap<String, Object> params = new HashMap<>();
        // mmid travels as adType and goldId as adId.
        params.put("adType", mmid);
        params.put("adId", goldId);
        AppSignBean paramsSign = UIUtils.getAppSign(params);
        addSubscription(DataManager.getInstance().InteracttaskAdAddGold(paramsSign.headParams, paramsSign.mRequestBody), new BaseSubacriber<GoldCountDataBean>() {
            @Override
            public void onNext(GoldCountDataBean value) {
                super.onNext(value);
                if (isViewAttached())
                    getView().showpopgoldwindow(value.getRewardGold());
            }
        });
    }

    /**
     * No request is sent here. It gathers the user and device identifiers into JSON and returns
     * the signed body and header for a web page to use.
     */
    public H5SinBean getRecommendTask() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId());
        params.put("channel", "tem");
        params.put("cdid", SPUtils.getDeviceID());
        params.put("imei", SystemUtil.getIMEI());
        params.put("oaid", SPUtils.getOaid());
        params.put("deviceid", SystemUtil.DeviceUuidFactory());
        params.put("deviceBrand", SystemUtil.getDeviceBrand());
        return UIUtils.getH5Sign(new Gson().toJson(params));
    }
}
