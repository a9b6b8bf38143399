package com.belrofen.earnmoney.ui.box.presenter;

import com.google.gson.Gson;
import com.belrofen.earnmoney.ui.box.base.BasePresenter;
import com.belrofen.earnmoney.ui.box.bean.H5SinBean;
import com.belrofen.earnmoney.ui.box.view.ActivityTransferView;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.utils.SystemUtil;
import com.belrofen.earnmoney.utils.UIUtils;

import java.util.HashMap;

public class ActivityTransferPresenter extends BasePresenter<ActivityTransferView> {
    public void addGoldXCX(String goldId) {
    }

    public void InteracttaskAdAddGold(int mmid, String goldId) {
    }

    /**
     * Builds and signs a payload for a web page to send; no request is made here. HashMap keeps no
     * key order, so field order in the JSON may vary.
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
