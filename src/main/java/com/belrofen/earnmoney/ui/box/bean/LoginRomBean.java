/*
 * Data holder for device details, each field with a getter and setter. Root flag, brand, phone
 * model, network type and system version are stored as strings, and battery level as an int. The
 * numeric-looking values other than battery are strings, so callers must parse them to use them as
 * numbers.
 */
package com.belrofen.earnmoney.ui.box.bean;

public class LoginRomBean {

    /**
     * isRoot : 1
     * deviceBrand : XIAOMI
     * phoneType : Redmi K20 Pro
     * netType : 1
     * clientSystemVersion : 29
     * battery : 81
     */

    private String isRoot;
    private String deviceBrand;
    private String phoneType;
    private String netType;
    private String clientSystemVersion;
    private int battery;

    public String getIsRoot() {
        return isRoot;
    }

    public void setIsRoot(String isRoot) {
        this.isRoot = isRoot;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getClientSystemVersion() {
        return clientSystemVersion;
    }

    public void setClientSystemVersion(String clientSystemVersion) {
        this.clientSystemVersion = clientSystemVersion;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /**
     * Delegates to Object.toString, so the result is the class name and hash code rather than any
     * field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
