/*
 * Holds six int totals, gold and money each for today, overall and current, with a getter and
 * setter apiece and no derived values.
 */
package com.belrofen.earnmoney.ui.box.bean;

/**
 * 我的米币
 */
public class UserAllGoldBean {

    /**
     * Each total is stored on its own; nothing here derives todayGold from totalGold or keeps them
     * consistent.
     */
    private int todayGold;
    private int totalGold;
    /**
     * Money fields are ints, so they hold whole numbers only; a value like 1.5 cannot be stored
     * here as it is.
     */
    private int totalMoney;
    private int currentGold;
    private int currentMoney;
    private int todayMoney;

    public int getTodayGold() {
        return todayGold;
    }

    public void setTodayGold(int todayGold) {
        this.todayGold = todayGold;
    }

    public int getTotalGold() {
        return totalGold;
    }

    public void setTotalGold(int totalGold) {
        this.totalGold = totalGold;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getCurrentGold() {
        return currentGold;
    }

    public void setCurrentGold(int currentGold) {
        this.currentGold = currentGold;
    }

    public int getCurrentMoney() {
        return currentMoney;
    }

    public void setCurrentMoney(int currentMoney) {
        this.currentMoney = currentMoney;
    }

    public int getTodayMoney() {
        return todayMoney;
    }

    public void setTodayMoney(int todayMoney) {
        this.todayMoney = todayMoney;
    }
}
