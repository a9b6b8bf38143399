/*
 * Plain data holder for one task's detail record plus a nested market record. It covers identity
 * numbers, app display data, package, trial seconds, rank, creation time, an in-progress flag and
 * a list of image strings. Each field has a matching getter and setter, and no method reads
 * another field, so values change only through the setters. Unset fields keep Java defaults: zero
 * for ints, false for isGoing, and null for the strings, the list and marketInfo.
 */
package com.belrofen.earnmoney.ui.box.bean;

import java.util.List;

public class AsoTaskDetailInfoBean {

    private int marketKeyword;
    private int recordId;
    private MarketInfoBean marketInfo;
    private String keyWord;
    private String name;
    private String logo;
    private String packageName;
    private int trialSecond;
    private int marketRank;
    private String createTime;
    private boolean isGoing;
    /**
     * Null when never set, so callers must check it before iterating.
     */
    private List<String> imagea;

    public int getMarketKeyword() {
        return marketKeyword;
    }

    public void setMarketKeyword(int marketKeyword) {
        this.marketKeyword =  marketKeyword;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public MarketInfoBean getMarketInfo() {
        return marketInfo;
    }

    public void setMarketInfo(MarketInfoBean marketInfo) {
        this.marketInfo = marketInfo;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getTrialSecond() {
        return trialSecond;
    }

    public void setTrialSecond(int trialSecond) {
        this.trialSecond = trialSecond;
    }

    public int getMarketRank() {
        return marketRank;
    }

    public void setMarketRank(int marketRank) {
        this.marketRank = marketRank;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The getter is named isIsGoing and the setter setIsGoing, so bean-style introspection sees
     * the property as isGoing rather than going.
     */
    public boolean isIsGoing() {
        return isGoing;
    }

    public void setIsGoing(boolean isGoing) {
        this.isGoing = isGoing;
    }

    public List<String> getImagea() {
        return imagea;
    }

    public void setImagea(List<String> imagea) {
        this.imagea = imagea;
    }

    /**
     * A static nested class, so it is created without an outer instance. Its package field is
     * spelled packgeName, separate from the outer packageName, and nothing here compares or syncs
     * the two.
     */
    public static class MarketInfoBean {

        private String packgeName;
        private String downloadUrl;
        private String marketName;

        public String getPackgeName() {
            return packgeName;
        }

        public void setPackgeName(String packgeName) {
            this.packgeName = packgeName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getMarketName() {
            return marketName;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }
    }
}
