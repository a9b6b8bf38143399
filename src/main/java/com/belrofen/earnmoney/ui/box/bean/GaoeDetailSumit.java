package com.belrofen.earnmoney.ui.box.bean;

/**
 * 高额任务提交参数：由 H5 传来的 params 解析，再补上用户与设备字段后作为 args 发出。
 */
public class GaoeDetailSumit {

    private String userId;
    private String imei;
    private String oaid;
    private String deviceid;
    private String channel;
    private String cdid;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
    }
}
