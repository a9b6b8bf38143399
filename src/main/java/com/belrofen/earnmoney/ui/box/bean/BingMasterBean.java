/*
 * Holds one integer binding status read through getIsBind; it reads as 0 until set.
 */
package com.belrofen.earnmoney.ui.box.bean;

public class BingMasterBean {
    private int isBind;

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }
}
