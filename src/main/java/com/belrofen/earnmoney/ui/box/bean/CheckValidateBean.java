/*
 * Holds a checked phone number, a success flag and a message for the user, all filled from JSON
 * and read through getters only.
 */
package com.belrofen.earnmoney.ui.box.bean;

/**
 * 提现前手机号校验结果。
 */
public class CheckValidateBean {

    private String phoneNum;
    private boolean success;
    private String showMessage;

    public String getPhoneNum() {
        return phoneNum;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getShowMessage() {
        return showMessage;
    }
}
