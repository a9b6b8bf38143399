/*
 * Unchecked exception carrying a server result code, a message and an isShow flag. getMessage
 * returns the stored server message instead of a composed one.
 */
package com.belrofen.earnmoney.net;

public class APIException extends RuntimeException {


    private int code;

    private String msg;

    private int isShow;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public APIException(int code, String msg,int isShow) {
        this.code = code;
        this.msg = msg;
        this.isShow = isShow;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
