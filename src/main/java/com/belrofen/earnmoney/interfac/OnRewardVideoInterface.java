/*
 * Callbacks for each reward video stage; onVideoShow also has an overload taking title and price.
 */
package com.belrofen.earnmoney.interfac;

public interface OnRewardVideoInterface {
    void onInstanlled();
    void onVideoLoad();
    void onVideoShow();
    void onVideoClick();
    void onVideoComplete();
    void onVideoShow(String title,String price);
    void onVideoFailed();
    void onVideoClosed();
}
