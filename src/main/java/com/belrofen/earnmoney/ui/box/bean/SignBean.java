/*
 * Plain data holder for three int values, status, rewardGold and nextGold, and a videoAd typed as
 * TurnTableBean.VideoAdBean. That is the same nested type TurnTableBean holds, so one piece of
 * code can read the ad from either bean; ints default to 0 and videoAd to null until set.
 */
package com.belrofen.earnmoney.ui.box.bean;

public class SignBean {

    private int status;
    private int rewardGold;
    private int nextGold;
    private TurnTableBean.VideoAdBean videoAd;

    public int getRewardGold() {
        return rewardGold;
    }

    public void setRewardGold(int rewardGold) {
        this.rewardGold = rewardGold;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNextGold() {
        return nextGold;
    }

    public void setNextGold(int nextGold) {
        this.nextGold = nextGold;
    }

    public TurnTableBean.VideoAdBean getVideoAd() {
        return videoAd;
    }

    public void setVideoAd(TurnTableBean.VideoAdBean videoAd) {
        this.videoAd = videoAd;
    }
}
