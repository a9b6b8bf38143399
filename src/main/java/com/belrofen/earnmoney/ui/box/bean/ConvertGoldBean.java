/*
 * Carries a gold-to-money conversion result: the current gold and money balances plus the amounts
 * converted, all as plain ints with getters and setters. Money is held as an int, so it cannot
 * hold a fractional amount. Unset values read as 0.
 */
package com.belrofen.earnmoney.ui.box.bean;

public class ConvertGoldBean {

    /**
     * currentGold : 2582
     * currentMoney : 0
     * convertMoney : 0
     * convertGold : 0
     */

    private int currentGold;
    private int currentMoney;
    private int convertMoney;
    private int convertGold;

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

    public int getConvertMoney() {
        return convertMoney;
    }

    public void setConvertMoney(int convertMoney) {
        this.convertMoney = convertMoney;
    }

    public int getConvertGold() {
        return convertGold;
    }

    public void setConvertGold(int convertGold) {
        this.convertGold = convertGold;
    }
}
