/*
 * Keeps one shared, eagerly created instance whose public progress counters, rates and play times
 * callers read and change directly; only adtasktime goes through a getter and setter.
 */
package com.belrofen.earnmoney.utils;

public class SingIn {
    private static final SingIn instance = new SingIn();

    private SingIn() {

    }

    public static SingIn getInstance() {
        return instance;
    }

    public int progress = 0;
    public int videoprogress = 0;

    public int getAdtasktime() {
        return adtasktime;
    }

    public void setAdtasktime(int adtasktime) {
        this.adtasktime = adtasktime;
    }

    private int adtasktime;

    public int adProgress = 0;

    public int mRate = 200;//进度条速率
    public int Duration = 4000;
    public int currentPlayTime = 0;

    public int videocurrentPlayTime = 0;
    public int mVideoRate = 350;//进度条速率
}
