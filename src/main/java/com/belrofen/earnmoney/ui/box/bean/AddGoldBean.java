/*
 * Holds the reward result of an add-gold request: the number of gold coins granted and a remark
 * text, shaped like the sample inside the class.
 */
package com.belrofen.earnmoney.ui.box.bean;

public class AddGoldBean {

    /**
     * reward_gold : 70
     * remark : 视频广告转化-14次
     */

    private int reward_gold;
    /**
     * Null until set; reward_gold reads as 0 until set.
     */
    private String remark;

    public int getReward_gold() {
        return reward_gold;
    }

    public void setReward_gold(int reward_gold) {
        this.reward_gold = reward_gold;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
