/*
 * Serves the task detail screen. Some methods fire signed requests through addSubscription. Others
 * only build signed payloads (H5SinBean) that the caller sends itself. Payloads built with
 * getH5Sign carry user and sometimes device identifiers with the channel "tem", while postGaoeTask
 * signs its own body and header. Only getRelaxation reports back to the view.
 */
package com.belrofen.earnmoney.ui.box.presenter;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.belrofen.earnmoney.net.BaseSubacriber;
import com.belrofen.earnmoney.net.DataManager;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.AppSignBean;
import com.belrofen.earnmoney.ui.box.bean.BaseBean;
import com.belrofen.earnmoney.ui.box.bean.GaoeDetailSumit;
import com.belrofen.earnmoney.ui.box.bean.GaoeRelaxationBean;
import com.belrofen.earnmoney.ui.box.bean.H5SinBean;
import com.belrofen.earnmoney.ui.box.view.IGaoeDetailView;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.SystemUtil;
import com.belrofen.earnmoney.utils.UIUtils;
import com.belrofen.earnmoney.utils.encrypt.Decript;
import com.belrofen.earnmoney.utils.log.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GaoeTaskListPresenter extends BasePresenter<IGaoeDetailView> {
    /**
     * Reports a copy event for a task record with node "2". The response is passed to
     * BaseSubacriber and not used further.
     */
    public void getCopyKeyjva(String taskId, String recordId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId());
        params.put("taskId", taskId);
        params.put("recordId", recordId);
        params.put("node", "2");
        params.put("channel", "tem");
        AppSignBean mParams = UIUtils.getAppSign(params);
        addSubscription(DataManager.getInstance().copyAsoKey(mParams.headParams, mParams.mRequestBody), new BaseSubacriber<BaseBean>() {
            @Override
            public void onNext(BaseBean response) {
                super.onNext(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Returns a signed payload without sending it. The payload holds the user id, device
     * identifiers, task id and package name.
     */
    public H5SinBean getGaoeDetailRequest(String taskId, String packageName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId());
        params.put("imei", SystemUtil.getIMEI());
        params.put("oaid", SPUtils.getOaid());
        params.put("deviceid", SystemUtil.DeviceUuidFactory());
        params.put("channel", "tem");
        params.put("cdid", SPUtils.getDeviceID());
        params.put("taskId", taskId);
        params.put("packageName", packageName);
        return UIUtils.getH5Sign(new Gson().toJson(params));
    }

    /**
     * type is sent as given. No result reaches the view.
     */
    public void setTaskGoingTime(String recordId, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("recordId", recordId);
        params.put("userId", SPUtils.getUserId());
        params.put("type", type);
        params.put("channel", "tem");
        AppSignBean mParams = UIUtils.getAppSign(params);
        addSubscription(DataManager.getInstance().setTaskGoingTime(mParams.headParams, mParams.mRequestBody), new BaseSubacriber<BaseBean>() {
            @Override
            public void onNext(BaseBean response) {
                super.onNext(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    public void getRelaxation() {
        HashMap<String, Object> params = new HashMap<>();
        AppSignBean mParams = UIUtils.getAppSign(params);
        addSubscription(DataManager.getInstance().getRelaxation(mParams.headParams, mParams.mRequestBody), new BaseSubacriber<GaoeRelaxationBean>() {
            @Override
            public void onNext(GaoeRelaxationBean response) {
                super.onNext(response);
                // The view is updated only when it is attached, mViewRef is set and the response
                // has a non-null data list.
                if (isViewAttached() && mViewRef != null && response.getDatalist() != null) {
                    getView().setRelaxation(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Builds a signed payload with only the phone number and channel.
     */
    public H5SinBean getVerifyCode(String mPhone) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", mPhone);
        params.put("channel", "tem");
        return UIUtils.getH5Sign(new Gson().toJson(params));
    }

    public H5SinBean getAsoDetail(String taskId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId());
        params.put("channel", "tem");
        params.put("taskId", taskId);
        return UIUtils.getH5Sign(new Gson().toJson(params));
    }

    /**
     * The caller's object is changed in place: user and device fields are written into it before
     * it is signed.
     */
    public H5SinBean postGaoeTask(GaoeDetailSumit detailSumit) {
        detailSumit.setUserId(SPUtils.getUserId());
        detailSumit.setImei(SystemUtil.getIMEI());
        detailSumit.setOaid(SPUtils.getOaid());
        detailSumit.setDeviceid(SystemUtil.DeviceUuidFactory());
        detailSumit.setChannel("tem");
        detailSumit.setCdid(SPUtils.getDeviceID());
        Logs.e("<<<<alex", JSON.toJSONString(detailSumit));
        // The timestamp is the current time in milliseconds as a string. The same value goes into
        // the signature and the header.
        String mTimestamp = System.currentTimeMillis() + "";
        // The keys of signParams that getHttpSign covers: the serialised args and the timestamp.
        List<String> signedKeys = new ArrayList<>();
        signedKeys.add("args");
        signedKeys.add("timestamp");
        HashMap<String, Object> signParams = new HashMap<>();
        signParams.put("args", new Gson().toJson(detailSumit));
        signParams.put("timestamp", mTimestamp);
        Logs.e("<<<<alex mpams", new Gson().toJson(signParams));
        // Decript.getHttpSign is given the key list and the map holding their values.
        String sign = Decript.getHttpSign(signedKeys, signParams);
        // The base header from getRequestDataHeadMap2 is extended with the sign and the timestamp.
        HashMap<String, String> headMap = UIUtils.getRequestDataHeadMap2();
        headMap.put("sign", sign);
        headMap.put("timestamp", mTimestamp);
        // the timestamp is signed but travels only in the header
        signParams.remove("timestamp");
        // The args JSON is spliced in unquoted, so the body carries an object, for example
        // {"args":{"userId":...}}. The signature, by contrast, covered that same text as a string
        // value.
        String body = "{\"args\":" + signParams.get("args") + "}";
        String head = new Gson().toJson(headMap);
        return new H5SinBean(body, head);
    }

    /**
     * auto is always true in this payload.
     */
    public H5SinBean giveUpTask(String taskid, String recordId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId());
        params.put("taskId", taskid);
        params.put("recordId", recordId);
        params.put("auto", true);
        params.put("channel", "tem");
        return UIUtils.getH5Sign(new Gson().toJson(params));
    }
}
