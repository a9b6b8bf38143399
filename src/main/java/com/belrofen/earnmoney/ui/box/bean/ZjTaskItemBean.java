/*
 * Holds one task read from JSON, with getters only. taskStatus picks the button state and
 * configType tells how taskUrl is opened. The ad limits are carried as read and are not
 * interpreted here.
 */
package com.belrofen.earnmoney.ui.box.bean;

/**
 * One task of the gold task centre.
 */
public class ZjTaskItemBean {

    private String name;
    private String subName;
    private String icon;
    /**
     * 0 待领取, 1 已完成, other values 去完成.
     */
    private int taskStatus;
    private String taskDesc;
    private String buttonName;
    private String taskIds;
    /**
     * 10: taskUrl names an in-app target (e.g. "towithdraw"); 20: taskUrl is an H5 page.
     */
    private int configType;
    private String taskUrl;
    /**
     * Both limits are plain ints from the server, and each is 0 when the response omits it.
     */
    private int adClickTimesLimit;
    private int adTimeLimit;

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public String getIcon() {
        return icon;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getTaskIds() {
        return taskIds;
    }

    public int getConfigType() {
        return configType;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public int getAdClickTimesLimit() {
        return adClickTimesLimit;
    }

    public int getAdTimeLimit() {
        return adTimeLimit;
    }
}
