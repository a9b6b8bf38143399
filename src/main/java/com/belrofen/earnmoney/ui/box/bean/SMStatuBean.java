/*
 * Holds one int read from JSON. It is 0 when the field is absent.
 */
package com.belrofen.earnmoney.ui.box.bean;

/**
 * 数盟设备类型查询结果；device_type 为 1 时是风险设备。
 */
public class SMStatuBean {

    private int device_type;

    public int getDevice_type() {
        return device_type;
    }
}
