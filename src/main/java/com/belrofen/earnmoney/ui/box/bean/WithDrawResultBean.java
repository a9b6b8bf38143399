/*
 * Read from JSON and shown by WithDrawAlResultActivity, which maps payStatus to a text and prints
 * money and createTime as they come.
 */
package com.belrofen.earnmoney.ui.box.bean;

/**
 * 提现进度。
 */
public class WithDrawResultBean {

    private String money;
    private String createTime;
    /**
     * 0, 1, 2 or 99, as in the withdrawal records.
     */
    private int payStatus;

    public String getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPayStatus() {
        return payStatus;
    }
}
