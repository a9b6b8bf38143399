/*
 * Immutable pair of two strings, h5Sign and h5HeadSign, set once in the constructor.
 */
package com.belrofen.earnmoney.ui.box.bean;

public class H5SinBean {
    public final String h5Sign;
    public final String h5HeadSign;

    public H5SinBean(String h5Sign, String h5HeadSign) {
        this.h5Sign = h5Sign;
        this.h5HeadSign = h5HeadSign;
    }
}
