/*
 * Data holder for one task entry in a list. It carries task identity and name, reward, app and
 * store details, integer flags such as isRemain, isDepth and isScreen, counts, and two extra
 * display strings. All state lives in fields written through setters, and no method derives a
 * value from another field. The four fields shown as null in the class comment's sample are typed
 * Object, so callers must cast and null-check them.
 */
package com.belrofen.earnmoney.ui.box.bean;

/**
 * 可做任务实体类
 */
public class CanDoListBean {
    /**
     * appClass : 视频应用
     * taskId : 12
     * appId : null
     * bundleId : com.smile.gifmaker
     * isRemain : 0
     * searchType : 2
     * appStoreId : null
     * appStoreName : 应用宝
     * taskName : 快手
     * isDepth : 1
     * isScreen : 0
     * canDoCount : 1
     * reward : 400
     * rank : 0
     * sta : 3
     * taskSize : -1
     * taskType : 8
     * exclusiveDays : null
     * taskPermission : null
     * type :
     */

    private int type;
    /**
     * Unset int fields read as 0 and unset String fields as null, except taskState and
     * canTackMoney below, which start as empty strings.
     */
    private String taskName;
    private int reward;
    private String appClass;
    private int taskId;
    private String appLogo;
    private String bundleId;
    private int isRemain;
    private int searchType;
    private String appStoreName;
    private int isDepth;
    private int isScreen;
    private int canDoCount;
    private int rank;
    private int sta;
    private int taskType;

    /**
     * taskSize can be negative, as the sample value of -1 shows, so code that uses it as a size or
     * count must handle values below zero.
     */
    private int taskSize;
    /**
     * Starts as an empty string rather than null, so getTaskState returns a non-null value until
     * setTaskState is given null.
     */
    private String taskState = "";
    private String canTackMoney = "";

    /**
     * type has its getter here and its setter near the end of the class; both touch the same
     * field.
     */
    public int getType() {
        return type;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getAppClass() {
        return appClass;
    }

    public void setAppClass(String appClass) {
        this.appClass = appClass;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * Typed Object, so the runtime type depends on what gets stored. Callers of getAppId must
     * check for null and use instanceof before casting.
     */
    private Object appId;

    public Object getAppId() {
        return appId;
    }

    public void setAppId(Object appId) {
        this.appId = appId;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public int getIsRemain() {
        return isRemain;
    }

    public void setIsRemain(int isRemain) {
        this.isRemain = isRemain;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    private Object appStoreId;

    public Object getAppStoreId() {
        return appStoreId;
    }

    public void setAppStoreId(Object appStoreId) {
        this.appStoreId = appStoreId;
    }

    public String getAppStoreName() {
        return appStoreName;
    }

    public void setAppStoreName(String appStoreName) {
        this.appStoreName = appStoreName;
    }

    public int getIsDepth() {
        return isDepth;
    }

    public void setIsDepth(int isDepth) {
        this.isDepth = isDepth;
    }

    public int getIsScreen() {
        return isScreen;
    }

    public void setIsScreen(int isScreen) {
        this.isScreen = isScreen;
    }

    public int getCanDoCount() {
        return canDoCount;
    }

    public void setCanDoCount(int canDoCount) {
        this.canDoCount = canDoCount;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getSta() {
        return sta;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    private Object exclusiveDays;

    public Object getExclusiveDays() {
        return exclusiveDays;
    }

    public void setExclusiveDays(Object exclusiveDays) {
        this.exclusiveDays = exclusiveDays;
    }

    private Object taskPermission;

    public Object getTaskPermission() {
        return taskPermission;
    }

    public void setTaskPermission(Object taskPermission) {
        this.taskPermission = taskPermission;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTaskSize(int taskSize) {
        this.taskSize = taskSize;
    }

    public int getTaskSize() {
        return taskSize;
    }

    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }

    public String getTaskState() {
        return taskState;
    }

    /**
     * Stores the string as given. A null passed here replaces the empty-string default, and
     * getCanTackMoney then returns null.
     */
    public void setCanTackMoney(String canTackMoney) {
        this.canTackMoney = canTackMoney;

    }

    public String getCanTackMoney() {
        return canTackMoney;
    }

}
