/*
 * Data holder for one game offer that implements IOnMainGameResultType, so code holding that
 * interface type can treat it and DyIngBean alike. getId maps to advertId, getDes to
 * productIntroduction, getImage to productIcon and stopEnd to serveEnd. getInfourl and
 * getPriceDesc return fixed values. Several properties have two accessor pairs, one camelCase and
 * one snake_case, that read and write the same field, so either naming style sets the one value.
 */
package com.belrofen.earnmoney.ui.box.bean;

import com.belrofen.earnmoney.interfac.IOnMainGameResultType;

public class DyGameBean implements IOnMainGameResultType{

    /**
     * advertId : 234
     * productIntroduction : 抖音版斗地主游戏 抖音版斗地主游戏抖音版斗地主游戏抖音版斗地主游戏抖音版斗地主游戏抖音版斗地主游戏抖音版斗地主游戏抖音版斗地主游戏
     * packageName : com.tencent.news
     * line_status : 1
     * serve_start : 1560326400
     * serve_end : 1567187728
     * title : 騰訊新聞-1
     * period : 5
     * price : 10
     * price_desc : 10連續5天購買
     * member_income : 0
     * member_income_desc : 0会员8折
     */

    private int advertId;
    private String productIcon;
    private String productIntroduction;
    private String packageName;
    private String packageUrl;
    private int lineStatus;
    private int serveStart;
    private int serveEnd;
    private String title;
    /**
     * period is a String here but an int in DyIngBean, so code reading both must handle the two
     * types.
     */
    private String period;
    /**
     * price and the member income fields are boxed Float, so they hold null until set; getPrice
     * and getMemberIncome turn null into 0.
     */
    private Float price;
    private String priceDesc;
    private Float memberIncome;
    private Float memberIncomeDesc;

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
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

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public int getLineStatus() {
        return lineStatus;
    }

    /**
     * Writes the same field as setLine_status. The parameter keeps the snake_case name of the
     * sample key.
     */
    public void setLineStatus(int line_status) {
        this.lineStatus = line_status;
    }

    public int getServeStart() {
        return serveStart;
    }

    public void setServeStart(int serve_start) {
        this.serveStart = serve_start;
    }

    public int getServeEnd() {
        return serveEnd;
    }

    public void setServeEnd(int serve_end) {
        this.serveEnd = serve_end;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    /**
     * Returns a double. Null gives 0; otherwise the float widens, so 2.5f gives 2.5.
     */
    public double getMemberIncome() {
        return memberIncome == null ? 0 : memberIncome;
    }

    public void setMemberIncome(Float memberIncome) {
        this.memberIncome = memberIncome;
    }

    public double getMemberIncomeDesc() {
        return memberIncomeDesc;
    }

    public void setMemberIncomeDesc(Float memberIncomeDesc) {
        this.memberIncomeDesc = memberIncomeDesc;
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

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public int getLine_status() {
        return lineStatus;
    }

    public void setLine_status(int line_status) {
        this.lineStatus = line_status;
    }

    public int getServe_start() {
        return serveStart;
    }

    public void setServe_start(int serve_start) {
        this.serveStart = serve_start;
    }

    public int getServe_end() {
        return serveEnd;
    }

    public void setServe_end(int serve_end) {
        this.serveEnd = serve_end;
    }

    @Override
    public double getPrice() {
        // Example: a null price gives 0.0, and a price of 10f, as in the sample, gives 10.0.
        return price == null ? 0 : price;
    }

    @Override
    public String getImage() {
        return productIcon;
    }

    @Override
    public long stopEnd() {
        // Widens the int serveEnd to long without scaling, so the result is in the same unit as
        // the stored field.
        return serveEnd;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public String getPrice_desc() {
        return priceDesc;
    }

    public void setPrice_desc(String price_desc) {
        this.priceDesc = price_desc;
    }

    public double getMember_income() {
        return memberIncome;
    }

    public void setMember_income(Float member_income) {
        this.memberIncome = member_income;
    }

    public double getMember_income_desc() {
        return memberIncomeDesc;
    }

    public void setMember_income_desc(Float member_income_desc) {
        this.memberIncomeDesc = member_income_desc;
    }

    @Override
    public String getInfourl() {
        // Always returns an empty string, whatever the fields hold.
        return "";
    }

    @Override
    public double getPriceDesc() {
        // Always returns 0 and ignores the priceDesc string, which is read through getPrice_desc
        // instead.
        return 0;
    }
}
