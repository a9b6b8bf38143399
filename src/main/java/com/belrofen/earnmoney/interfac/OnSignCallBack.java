/*
 * Single callback receiving four strings: data, title, des and image.
 */
package com.belrofen.earnmoney.interfac;

public interface OnSignCallBack {
    void setSignCallBackListener(String data,String title,String des,String image);
}
