/*
 * Data holder for an in-progress entry that implements IOnMainGameResultType. getId returns
 * advertId, getImage returns productIcon, getDes returns productIntroduction, and stopEnd returns
 * endTime widened to long. price is a primitive double, so getPrice needs no null check and
 * returns 0.0 when never set. getInfourl always returns an empty string and getPriceDesc always
 * returns 0.
 */
package com.belrofen.earnmoney.ui.box.bean;

import com.belrofen.earnmoney.interfac.IOnMainGameResultType;

public class DyIngBean implements IOnMainGameResultType {
    /**
     * advertId : 116
     * line_status : 1
     * endTime : 1557563224
     * title : 公测文档ios
     * period : 5
     * price : 30.0
     * memberIncome : 20.0
     */

    private int advertId;
    private String productIcon;
    private int lineStatus;
    /**
     * endTime is an int, so stopEnd returns the same number as a long with no unit conversion.
     */
    private int endTime;
    /**
     * memberIncome is a float, but its setter takes an int that widens on assignment, so 20 is
     * stored as 20.0f.
     */
    private float memberIncome;
    private String title;
    /**
     * period is an int here, unlike the String period in DyGameBean.
     */
    private int period;
    private double price;

    private String productIntroduction;

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public int getLineStatus() {
        return lineStatus;
    }

    public void setLineStatus(int line_status) {
        this.lineStatus = line_status;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public float getMemberIncome() {
        return memberIncome;
    }

    public void setMemberIncome(int memberIncome) {
        this.memberIncome = memberIncome;
    }
    @Override
    public int getId() {
        return advertId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDes() {
        return productIntroduction;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getImage() {
        return productIcon;
    }

    @Override
    public long stopEnd() {
        return endTime;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getProductIntroduction() {
        return productIntroduction;
    }

    public void setProductIntroduction(String productIntroduction) {
        this.productIntroduction = productIntroduction;
    }

    @Override
    public String getInfourl() {
        return "";
    }

    @Override
    public double getPriceDesc() {
        return 0;
    }
}
